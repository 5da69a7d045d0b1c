// Stand-in for ProtocolLib's PacketContainer.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.*;
import java.util.*;

public class PacketContainer extends HashMap<String, StructureModifier<?>> {
	private final PacketType type;

	public PacketContainer(PacketType type) {
		this.type = type;
	}

	public PacketType getType() {
		return type;
	}

	/**
	 * Each kind is its own lazily created map, so unwritten slots read null; ProtocolLib's
	 * modifiers read and write the wrapped packet's own fields.
	 */
	private <T> StructureModifier<T> modifier(String kind) {
		return (StructureModifier<T>) computeIfAbsent(kind, k -> new StructureModifier<T>());
	}

	public StructureModifier<Integer> getIntegers() {
		return modifier("Integers");
	}

	public StructureModifier<int[]> getIntegerArrays() {
		return modifier("IntegerArrays");
	}

	public StructureModifier<UUID> getUUIDs() {
		return modifier("UUIDs");
	}

	public StructureModifier<Double> getDoubles() {
		return modifier("Doubles");
	}

	public StructureModifier<Byte> getBytes() {
		return modifier("Bytes");
	}

	public StructureModifier<WrappedDataWatcher> getDataWatcherModifier() {
		return modifier("DataWatcher");
	}

	public StructureModifier<EnumWrappers.PlayerInfoAction> getPlayerInfoAction() {
		return modifier("PlayerInfoAction");
	}

	public StructureModifier<List<PlayerInfoData>> getPlayerInfoDataLists() {
		return modifier("PlayerInfoDataLists");
	}

	public StructureModifier<EnumWrappers.EntityUseAction> getEntityUseActions() {
		return modifier("EntityUseActions");
	}
}
