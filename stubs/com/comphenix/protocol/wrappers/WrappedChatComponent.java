// Stand-in for ProtocolLib's WrappedChatComponent.
package com.comphenix.protocol.wrappers;

public class WrappedChatComponent {
	/**
	 * The text is ignored.
	 */
	public static WrappedChatComponent fromText(String text) {
		return new WrappedChatComponent();
	}
}
