// Stand-in for CraftBukkit's player, its own handle.
package org.bukkit.craftbukkit.entity;

import org.bukkit.Location;
import org.bukkit.entity.*;

public class CraftPlayer implements Player {
	private final String name, permission;
	public int ping;

	public CraftPlayer(String name, int ping, String permission) {
		this.name = name;
		this.ping = ping;
		this.permission = permission;
	}

	public CraftPlayer getHandle() {
		return this;
	}

	public EntityType getType() {
		return EntityType.PLAYER;
	}

	public String getName() {
		return name;
	}

	/**
	 * One permission, matched exactly.
	 */
	public boolean hasPermission(String permission) {
		return permission.equals(this.permission);
	}

	/**
	 * Always the same fixed spot.
	 */
	public Location getLocation() {
		return new Location(0, 64, 0, 0, 0);
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
}
