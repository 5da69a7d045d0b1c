/*
 * Builds an outgoing player-list packet: setAction chooses whether entries are added or removed,
 * and setData supplies the entries, each written to the first slot of its kind.
 */
package me.tade.aka.packets;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers.PlayerInfoAction;
import com.comphenix.protocol.wrappers.PlayerInfoData;

import java.util.List;

public class WrapperPlayServerPlayerInfo extends AbstractPacket {
	public WrapperPlayServerPlayerInfo() {
		super(new PacketContainer(PacketType.Play.Server.PLAYER_INFO));
	}

	public void setAction(PlayerInfoAction value) {
		handle.getPlayerInfoAction().write(0, value);
	}

	public void setData(List<PlayerInfoData> value) {
		handle.getPlayerInfoDataLists().write(0, value);
	}
}
