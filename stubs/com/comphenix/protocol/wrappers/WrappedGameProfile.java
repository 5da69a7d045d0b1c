// Stand-in for ProtocolLib's WrappedGameProfile.
package com.comphenix.protocol.wrappers;

import java.util.UUID;

public class WrappedGameProfile {
	public WrappedGameProfile(UUID id, String name) {
	}
}
