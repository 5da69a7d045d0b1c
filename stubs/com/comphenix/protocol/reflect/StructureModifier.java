// Stand-in for ProtocolLib's StructureModifier.
package com.comphenix.protocol.reflect;

import java.util.HashMap;

public class StructureModifier<T> extends HashMap<Integer, T> {
	/**
	 * An unset index reads as null here, whereas ProtocolLib throws for an out-of-bounds index.
	 */
	public T read(int index) {
		return get(index);
	}

	public StructureModifier<T> write(int index, T value) {
		put(index, value);
		return this;
	}
}
