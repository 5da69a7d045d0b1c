// Stand-in for ProtocolLib's PacketAdapter.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import org.bukkit.plugin.Plugin;

public abstract class PacketAdapter {
	public final Plugin plugin;
	public final PacketType[] types;

	public PacketAdapter(Plugin plugin, PacketType... types) {
		this.plugin = plugin;
		this.types = types;
	}

	/**
	 * Abstract here; ProtocolLib gives it an empty default.
	 */
	public abstract void onPacketReceiving(PacketEvent event);
}
