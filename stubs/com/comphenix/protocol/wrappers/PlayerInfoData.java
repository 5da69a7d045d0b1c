// Stand-in for ProtocolLib's PlayerInfoData.
package com.comphenix.protocol.wrappers;

public class PlayerInfoData {
	/**
	 * All arguments are discarded here.
	 */
	public PlayerInfoData(WrappedGameProfile profile, int latency, EnumWrappers.NativeGameMode gameMode,
			WrappedChatComponent displayName) {
	}
}
