// Stand-in for a Minecraft server and ProtocolLib's protocol manager.
package org.bukkit;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.*;
import com.comphenix.protocol.wrappers.EnumWrappers;
import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.craftbukkit.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {
	private static Bukkit server;
	public JavaPlugin plugin;
	private final List<String> labels = new ArrayList<>();
	public final Map<String, CraftPlayer> players = new HashMap<>();
	public final List<String> commands = new ArrayList<>();
	public final List<PacketContainer> packets = new ArrayList<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final List<PacketAdapter> adapters = new ArrayList<>();
	private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
	private long ticks;

	public static Bukkit getServer() {
		return server;
	}

	public static Bukkit getPluginManager() {
		return server;
	}

	public static Bukkit getScheduler() {
		return server;
	}

	public static Player getPlayer(String name) {
		// Exact name only, null when absent; Bukkit's getPlayer also matches a name prefix.
		return server.players.get(name);
	}

	public static CommandSender getConsoleSender() {
		return System.out::println;
	}

	public static boolean dispatchCommand(CommandSender sender, String line) {
		String[] args = line.split(" ");
		// Only the plugin's labels reach onCommand, always with the first label as the Command's
		// name; other lines are recorded in commands instead of being run.
		if (server.labels.contains(args[0])) {
			return server.plugin.onCommand(sender, new Command(server.labels.get(0)), args[0], Arrays.copyOfRange(args, 1, args.length));
		}
		System.out.println("Server runs: " + line);
		return server.commands.add(line);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	public void scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		// Scheduling the same task again replaces its earlier due tick, where Bukkit would run it
		// twice.
		tasks.put(task, ticks + delay);
	}

	public static void tick() {
		server.ticks++;
		for (Runnable task : new ArrayList<>(server.tasks.keySet())) {
			if (server.tasks.get(task) <= server.ticks) {
				server.tasks.remove(task);
				task.run();
			}
		}
	}

	public void addPacketListener(PacketAdapter adapter) {
		adapters.add(adapter);
	}

	public void removePacketListeners(Plugin plugin) {
		adapters.removeIf(adapter -> adapter.plugin == plugin);
	}

	public void sendServerPacket(Player receiver, PacketContainer packet) {
		System.out.println(receiver.getName() + " <- " + packet.getType());
		// Packets are printed and recorded, never delivered.
		packets.add(packet);
	}

	public static void load() throws Exception {
		server = new Bukkit();
		Map<String, Object> yml = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		Map<String, Map<String, List<String>>> commands = (Map) yml.get("commands");
		String name = commands.keySet().iterator().next();
		server.labels.add(name);
		server.labels.addAll(commands.get(name).get("aliases"));
		server.plugin = (JavaPlugin) Class.forName((String) yml.get("main")).newInstance();
		server.plugin.onEnable();
	}

	// join <name> [ping] [permission], hit <name>, attack <name>, an empty line (20 ticks) or a command.
	public static void console(String line) throws Exception {
		String[] args = line.split(" ");
		Player player = getPlayer(args.length > 1 ? args[1] : "");
		if (line.isEmpty()) {
			for (int i = 0; i < 20; i++) {
				tick();
			}
		} else if (args[0].equals("join")) {
			server.players.put(args[1], new CraftPlayer(args[1], args.length > 2 ? Integer.parseInt(args[2]) : 0,
					args.length > 3 ? args[3] : ""));
		} else if (args[0].equals("hit")) {
			for (Listener listener : server.listeners) {
				for (Method method : listener.getClass().getMethods()) {
					if (method.isAnnotationPresent(EventHandler.class)) {
						// Every @EventHandler method gets this event, whatever type it declares,
						// unlike Bukkit's dispatch by event type.
						method.invoke(listener, new EntityDamageByEntityEvent(player));
					}
				}
			}
		} else if (args[0].equals("attack")) {
			PacketContainer packet = new PacketContainer(PacketType.Play.Client.USE_ENTITY);
			packet.getEntityUseActions().write(0, EnumWrappers.EntityUseAction.ATTACK);
			for (PacketAdapter adapter : server.adapters) {
				if (Arrays.asList(adapter.types).contains(packet.getType())) {
					adapter.onPacketReceiving(new PacketEvent(packet, player));
				}
			}
		} else {
			dispatchCommand(getConsoleSender(), line);
		}
	}

	public static void main(String[] args) throws Exception {
		load();
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			console(in.nextLine());
		}
		server.plugin.onDisable();
	}
}
