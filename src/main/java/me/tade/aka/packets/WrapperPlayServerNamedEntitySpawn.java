/*
 * Builds an outgoing packet that spawns a player entity on the client. Callers set its id, profile
 * UUID, position, view angles and metadata before sendPacket. Each setter writes a fixed slot of
 * its kind in the container.
 */
package me.tade.aka.packets;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.WrappedDataWatcher;

import java.util.UUID;

import org.bukkit.util.Vector;

public class WrapperPlayServerNamedEntitySpawn extends AbstractPacket {
	public WrapperPlayServerNamedEntitySpawn() {
		super(new PacketContainer(PacketType.Play.Server.NAMED_ENTITY_SPAWN));
	}

	public int getEntityId() {
		return handle.getIntegers().read(0);
	}

	public void setEntityId(int value) {
		handle.getIntegers().write(0, value);
	}

	public UUID getPlayerUuid() {
		return handle.getUUIDs().read(0);
	}

	public void setPlayerUuid(UUID value) {
		handle.getUUIDs().write(0, value);
	}

	public void setPosition(Vector value) {
		handle.getDoubles().write(0, value.getX()).write(1, value.getY()).write(2, value.getZ());
	}

	public void setYaw(float value) {
		// Angles are sent as 1/256 of a turn: 90 degrees becomes 64, and 270 gives 192, which the
		// byte cast wraps to -64.
		handle.getBytes().write(0, (byte) (value * 256.0F / 360.0F));
	}

	public void setPitch(float value) {
		handle.getBytes().write(1, (byte) (value * 256.0F / 360.0F));
	}

	public void setMetadata(WrappedDataWatcher value) {
		handle.getDataWatcherModifier().write(0, value);
	}
}
