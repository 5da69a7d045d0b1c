/*
 * Wraps a use-entity packet received from a client so its action can be read; getType returns the
 * first entity-use action field, such as an attack.
 */
package me.tade.aka.packets;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers.EntityUseAction;

public class WrapperPlayClientUseEntity extends AbstractPacket {
	public static final PacketType TYPE = PacketType.Play.Client.USE_ENTITY;

	public WrapperPlayClientUseEntity(PacketContainer packet) {
		super(packet);
	}

	public EntityUseAction getType() {
		return handle.getEntityUseActions().read(0);
	}
}
