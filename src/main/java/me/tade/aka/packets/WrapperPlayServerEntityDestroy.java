/*
 * Builds an outgoing entity-destroy packet; setEntityIds fills its first int-array field with the
 * ids the client should remove.
 */
package me.tade.aka.packets;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;

public class WrapperPlayServerEntityDestroy extends AbstractPacket {
	public WrapperPlayServerEntityDestroy() {
		super(new PacketContainer(PacketType.Play.Server.ENTITY_DESTROY));
	}

	public void setEntityIds(int[] value) {
		handle.getIntegerArrays().write(0, value);
	}
}
