// Stand-in for ProtocolLib's PacketType.
package com.comphenix.protocol;

public interface PacketType {
	class Play {
		public enum Client implements PacketType {
			USE_ENTITY
		}

		public enum Server implements PacketType {
			NAMED_ENTITY_SPAWN, ENTITY_DESTROY, PLAYER_INFO
		}
	}
}
