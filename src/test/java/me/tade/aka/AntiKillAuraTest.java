/*
 * Runs the plugin against the stub server. Before each test, the saved config is deleted, the
 * plugin loads from plugin.yml and three players join: Alex holds protocolaura.bypass and Bob has
 * a ping of 200. Tests then issue console lines and check the checking map, the sent packets and
 * the server's commands.
 */
package me.tade.aka;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

public class AntiKillAuraTest {
	File config = new File("plugins/AntiKillAura/config.yml");
	AntiKillAura aka;
	Player steve;

	@Before
	public void start() throws Exception {
		// Removing the saved file makes reloadConfig read the bundled config, so one test's edits
		// don't carry over.
		config.delete();
		Bukkit.load();
		aka = AntiKillAura.get();
		Bukkit.console("join Steve 20");
		Bukkit.console("join Alex 20 protocolaura.bypass");
		Bukkit.console("join Bob 200");
		steve = Bukkit.getPlayer("Steve");
	}

	@Test
	public void messages() {
		List<String> said = new ArrayList<>();
		Bukkit.dispatchCommand(said::add, "aka");
		Bukkit.dispatchCommand(said::add, "aka check Carl");
		assertEquals(4, said.size());
		assertEquals("§cPlayer Carl is not online!", said.get(3));
		assertTrue(aka.checking.isEmpty());
	}

	@Test
	public void check() throws Exception {
		Bukkit.console("aka check Steve");
		KillAura check = aka.checking.get(steve);
		assertEquals(6, check.killed.size());
		assertEquals(18, Bukkit.getServer().packets.size());
		check.killPlayer(check.killed.keySet().iterator().next());
		assertEquals(5, check.killed.size());
		Bukkit.console("attack Steve");
		Bukkit.console("aka check Steve");
		for (int i = 0; i < 9; i++) {
			Bukkit.tick();
		}
		// Nine ticks in, the same check must still run; the tenth ends it, adding 6 packets and
		// one server command.
		assertSame(check, aka.checking.get(steve));
		Bukkit.tick();
		assertEquals(24, Bukkit.getServer().packets.size());
		assertEquals(Collections.singletonList("say Steve may use kill aura"), Bukkit.getServer().commands);
		Bukkit.console("aka check Steve");
		aka.onDisable();
		Bukkit.console("attack Steve");
		assertEquals(0, aka.checking.get(steve).hits);
	}

	@Test
	public void hit() throws Exception {
		Bukkit.console("hit Steve");
		Bukkit.console("hit Alex");
		Bukkit.console("hit Bob");
		// Alex's bypass permission and Bob's ping of 200 keep both of them unchecked.
		assertEquals(Collections.singleton(steve), aka.checking.keySet());
	}

	@Test
	public void reload() throws Exception {
		// Every true becomes false; then debug is off, Alex and Bob are both checked, and reload
		// must leave the file as edited.
		String edited = new String(Files.readAllBytes(config.toPath())).replace("true", "false");
		Files.write(config.toPath(), edited.getBytes());
		Bukkit.console("aka reload");
		assertFalse(aka.debug);
		Bukkit.console("hit Alex");
		Bukkit.console("hit Bob");
		assertEquals(2, aka.checking.size());
		assertEquals(edited, new String(Files.readAllBytes(config.toPath())));
	}
}
