// Stand-in for ProtocolLib's WrappedDataWatcher.
package com.comphenix.protocol.wrappers;

import java.util.HashMap;

public class WrappedDataWatcher extends HashMap<Integer, Object> {
	public void setObject(int index, Object value) {
		put(index, value);
	}
}
