/*
 * Runs one check for one player. The constructor sends only that player a set of fake player
 * entities, one in front and the rest in a ring overhead, and records their ids in killed. After a
 * short delay a scheduled task destroys them, removes the player from the plugin's checking map
 * and runs the console commands configured for the exact hit count. hits is raised by the plugin's
 * packet listener and by killPlayer, so its value when the task runs decides the outcome.
 */
package me.tade.aka;

import com.comphenix.protocol.wrappers.EnumWrappers;
import com.comphenix.protocol.wrappers.PlayerInfoData;
import com.comphenix.protocol.wrappers.WrappedChatComponent;
import com.comphenix.protocol.wrappers.WrappedDataWatcher;
import com.comphenix.protocol.wrappers.WrappedGameProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import me.tade.aka.packets.WrapperPlayServerEntityDestroy;
import me.tade.aka.packets.WrapperPlayServerNamedEntitySpawn;
import me.tade.aka.packets.WrapperPlayServerPlayerInfo;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class KillAura {
	public Player p;
	/**
	 * Holds the id of each fake entity still shown; an id is removed once destroyed, so killPlayer
	 * acts at most once per id.
	 */
	public HashMap<Integer, Boolean> killed;
	int hits = 0;
	public ConfigurationSection sec;

	public KillAura(Player p) {
		killed = new HashMap<>();
		this.p = p;
		startCheck();
	}

	/**
	 * Destroys one fake entity that is still present on the player's client and counts it as a
	 * hit; ids that are unknown or already removed are ignored.
	 */
	public void killPlayer(Integer id) {
		if (killed.containsKey(id)) {
			WrapperPlayServerEntityDestroy wrapper = new WrapperPlayServerEntityDestroy();
			wrapper.setEntityIds(new int[] { id });
			wrapper.sendPacket(p);
			killed.remove(id);
			hits++;
		}
	}

	public void startCheck() {
		WrapperPlayServerNamedEntitySpawn spawnWrapper;
		sec = AntiKillAura.get().sec;
		int numPlayers = AntiKillAura.get().getConfig().getInt("maxFakePlayers", 6);
		// One invisible fake player in front of the player, the rest in a ring above the head
		for (int i = 1; i <= numPlayers; i++) {
			// Integer division sets the spacing: with 6 entities d is 72*i, so entities 2 to 6 sit
			// at 144, 216, 288, 360 and 432 degrees, five distinct points 72 apart. Entity 1
			// ignores the angle, and with one entity d is 0 and only the front one is sent.
			int d = numPlayers > 1 ? 360 / (numPlayers - 1) * i : 0;
			double r = Math.toRadians(d);
			// The first entity is invisible and placed 1.5 blocks along the look direction with a
			// y offset of -1.5; the others are visible, 1.5 blocks out horizontally and 2.9 above.
			if (i == 1) {
				spawnWrapper = getNewFakeEntity(
						p.getLocation().add(p.getLocation().getDirection().normalize().multiply(1.5).setY(-1.5))
								.toVector(),
						true);
			} else {
				spawnWrapper = getNewFakeEntity(p.getLocation().add(1.5 * Math.cos(r), 2.9, 1.5 * Math.sin(r)).toVector(),
						false);
			}
			// ADD_PLAYER info goes out before the spawn so the client already knows the uuid's
			// profile, and REMOVE_PLAYER info follows once the spawn is sent.
			WrapperPlayServerPlayerInfo infoWrapper = getFakePlayerInfo(spawnWrapper.getPlayerUuid(),
					EnumWrappers.PlayerInfoAction.ADD_PLAYER);
			infoWrapper.sendPacket(p);
			spawnWrapper.sendPacket(p);
			killed.put(spawnWrapper.getEntityId(), false);
			WrapperPlayServerPlayerInfo removeInfoWrapper = getFakePlayerInfo(spawnWrapper.getPlayerUuid(),
					EnumWrappers.PlayerInfoAction.REMOVE_PLAYER);
			removeInfoWrapper.sendPacket(p);
		}
		// The verdict runs 10 server ticks later on the main thread.
		Bukkit.getScheduler().scheduleSyncDelayedTask(AntiKillAura.get(), new Runnable() {
			@Override
			public void run() {
				for (int id : killed.keySet()) {
					WrapperPlayServerEntityDestroy wrapper = new WrapperPlayServerEntityDestroy();
					wrapper.setEntityIds(new int[] { id });
					wrapper.sendPacket(p);
				}
				killed.clear();
				if (AntiKillAura.get().debug) {
					AntiKillAura.get()
							.getLogger()
							.info("Player " + p.getName() + " has hitted entities " + hits
									+ " times");
				}
				// Removing the entry lets a later hit or command start a fresh check.
				if (AntiKillAura.get().checking.containsKey(p)) {
					AntiKillAura.get().checking.remove(p);
				}
				// Every key in the hits section must parse as an integer, and only the key equal
				// to hits fires; with hits 3, each command under hits.3 runs from the console with
				// %player% replaced by the name.
				for (String s : sec.getKeys(false)) {
					if (Integer.parseInt(s) == hits) {
						for (String a : AntiKillAura.get().getConfig().getStringList("hits." + s)) {
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(), a.replace("%player%", p.getName()));
						}
					}
				}
			}
		}, 10L);
	}

	/**
	 * Builds the spawn packet without sending it, with a random entity id below 999999999, a
	 * random uuid, and yaw and pitch 0. Metadata index 0 gets 0x20 when invisible is true, else 0.
	 */
	public static WrapperPlayServerNamedEntitySpawn getNewFakeEntity(Vector vec, boolean invisible) {
		WrapperPlayServerNamedEntitySpawn wrapper = new WrapperPlayServerNamedEntitySpawn();
		wrapper.setEntityId(new Random().nextInt(999999999));
		wrapper.setPosition(vec);
		wrapper.setPlayerUuid(UUID.randomUUID());
		wrapper.setYaw(0F);
		wrapper.setPitch(0F);
		WrappedDataWatcher watcher = new WrappedDataWatcher();
		watcher.setObject(0, invisible ? (byte) 0x20 : (byte) 0x0);
		watcher.setObject(6, 0.5F);
		watcher.setObject(11, (byte) 1);

		wrapper.setMetadata(watcher);

		return wrapper;

	}

	/**
	 * Builds a one-entry player-info packet for the given uuid and action, with a random numeric
	 * profile name and display text, latency 1 and survival mode.
	 */
	public static WrapperPlayServerPlayerInfo getFakePlayerInfo(UUID playeruuid, EnumWrappers.PlayerInfoAction action) {
		WrapperPlayServerPlayerInfo wrapper = new WrapperPlayServerPlayerInfo();
		wrapper.setAction(action);

		WrappedGameProfile profile = new WrappedGameProfile(playeruuid, "" + new Random().nextInt(999999999));

		PlayerInfoData data = new PlayerInfoData(profile, 1, EnumWrappers.NativeGameMode.SURVIVAL,
				WrappedChatComponent.fromText("" + new Random().nextInt(999999999)));

		List<PlayerInfoData> listdata = new ArrayList<>();
		listdata.add(data);

		wrapper.setData(listdata);
		return wrapper;
	}
}
