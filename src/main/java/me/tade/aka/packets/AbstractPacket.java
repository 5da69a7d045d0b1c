/*
 * Base for packet wrappers: subclasses fill a ProtocolLib packet container, and sendPacket sends
 * it from the server to one player.
 */
package me.tade.aka.packets;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;

import org.bukkit.entity.Player;

public abstract class AbstractPacket {
	protected PacketContainer handle;

	protected AbstractPacket(PacketContainer handle) {
		this.handle = handle;
	}

	public void sendPacket(Player receiver) {
		ProtocolLibrary.getProtocolManager().sendServerPacket(receiver, handle);
	}
}
