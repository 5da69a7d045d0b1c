/*
 * Runs a kill-aura check on a player either by command or when that player damages an entity: the
 * player is put into the checking map with a new KillAura, whose constructor sends fake entities
 * and schedules the verdict. While a player is in that map, a ProtocolLib listener adds each
 * attack use-entity packet they send to that KillAura's hits field. KillAura's delayed task
 * removes the player from the map, so the player can be checked again afterwards. The hits section
 * and the debug flag are read on enable and again on reload.
 */
package me.tade.aka;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.EnumWrappers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.regex.Pattern;

import me.tade.aka.packets.WrapperPlayClientUseEntity;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class AntiKillAura extends JavaPlugin implements Listener {
	/**
	 * Keyed by player; an entry exists only while a check runs, and the containsKey guards keep it
	 * to one KillAura per player.
	 */
	public HashMap<Player, KillAura> checking = new HashMap<>();
	public boolean debug = false;
	private static AntiKillAura instance;
	public ConfigurationSection sec;

	@Override
	public void onEnable() {
		instance = this;
		getConfig().options().copyDefaults(true);
		saveConfig();
		sec = get().getConfig().getConfigurationSection("hits");
		// Debug defaults to true when the key is absent from the config.
		debug = get().getConfig().getBoolean("debug", true);
		ProtocolLibrary.getProtocolManager()
				.addPacketListener(new PacketAdapter(this, WrapperPlayClientUseEntity.TYPE) {
					@Override
					public void onPacketReceiving(PacketEvent event) {
						if (event.getPacketType() == WrapperPlayClientUseEntity.TYPE) {
							WrapperPlayClientUseEntity packet = new WrapperPlayClientUseEntity(event.getPacket());
							// Any attack counts, whatever entity id the packet targets, because
							// the target is never compared with the fake ids.
							if (checking.containsKey(event.getPlayer())) {
								if (packet.getType().equals(EnumWrappers.EntityUseAction.ATTACK)) {
									checking.get(event.getPlayer()).hits++;
								}
							}
						}
					}
				});
		Bukkit.getPluginManager().registerEvents(this, this);
	}

	@Override
	public void onDisable() {
		// Unregisters every packet listener this plugin added, including the attack counter above.
		ProtocolLibrary.getProtocolManager().removePacketListeners(this);
	}

	public static AntiKillAura get() {
		return instance;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("antikillaura")) {
			// Each argument count is tested separately, so an unknown sub-command prints nothing,
			// and returning true keeps Bukkit from showing the usage text.
			if (args.length == 0) {
				sender.sendMessage("§6Anti§cKillAura §7by ExampleAuthor");
				sender.sendMessage("§7For check a player do command /aka check <Player Name>");
				sender.sendMessage("§7For reload a config do command /aka reload");
			}
			if (args.length == 1) {
				if (args[0].equalsIgnoreCase("reload")) {
					reloadConfig();
					sec = get().getConfig().getConfigurationSection("hits");
					debug = get().getConfig().getBoolean("debug", true);
					sender.sendMessage("§aConfiguration reloaded");
				}
			}
			if (args.length == 2) {
				if (args[0].equalsIgnoreCase("check")) {
					Player p = Bukkit.getPlayer(args[1]);
					if (p != null) {
						// A check already running is left alone, but the sender still gets the
						// Checking message.
						if (!checking.containsKey(p)) {
							checking.put(p, new KillAura(p));
						}
						sender.sendMessage("§aChecking " + p.getName());
					} else {
						sender.sendMessage("§cPlayer " + args[1] + " is not online!");
					}
				}
			}
		}
		return true;
	}

	@EventHandler
	public void onDamage(EntityDamageByEntityEvent e) {
		Entity en = e.getDamager();
		if (en.getType() == EntityType.PLAYER) {
			Player p = (Player) en;
			// Players already under check are skipped, so hitting during a check does not restart
			// it.
			if (!checking.containsKey(p)) {
				if (getConfig().getBoolean("bypass.permission.use")) {
					if (p.hasPermission("protocolaura.bypass"))
						return;
				}
				if (getConfig().getBoolean("bypass.ping.use")) {
					int ping;
					try {
						ping = getPlayerPing(p);
						int cping = getConfig().getInt("bypass.ping.amount");
						if (debug) {
							getLogger().info("Player " + p.getName() + " ping: " + ping);
						}
						// Only players whose ping is below the configured amount get checked; if
						// the ping lookup throws, the player is not checked.
						if (ping < cping) {
							checking.put(p, new KillAura(p));
						}
					} catch (Exception e1) {
						e1.printStackTrace();
						getLogger().info("Error was occured while checking ping!");
					}
				} else {
					checking.put(p, new KillAura(p));
				}
			}
		}
	}

	/**
	 * Uses reflection: casts to the versioned CraftPlayer class, calls getHandle and reads its
	 * public ping field, so any missing class, method or field reaches the caller as an exception.
	 */
	public int getPlayerPing(Player player) throws Exception {
		Class<?> craftPlayer = Class.forName("org.bukkit.craftbukkit." + getServerVersion() + "entity.CraftPlayer");
		Object converted = craftPlayer.cast(player);
		Method handle = converted.getClass().getMethod("getHandle");
		Object entityPlayer = handle.invoke(converted);
		Field pingField = entityPlayer.getClass().getField("ping");
		return pingField.getInt(entityPlayer);
	}

	/**
	 * Takes the last segment of the server class's package and returns it with a trailing dot when
	 * it matches the pattern, otherwise an empty string, which makes the lookup
	 * org.bukkit.craftbukkit.entity.CraftPlayer.
	 */
	public String getServerVersion() {
		final Pattern versionPattern = Pattern.compile("(v|)[0-9][_.][0-9]+[_.][R0-9]*");
		final String pkg = Bukkit.getServer().getClass().getPackage().getName();
		String version = pkg.substring(pkg.lastIndexOf('.') + 1);
		if (!versionPattern.matcher(version).matches()) {
			version = "";
		}
		return "".equals(version) ? "" : version + ".";
	}
}
