/*
 * Drives the plug-in end to end through the stub server. run swaps System.in and System.out, then
 * calls Server.main, which enables the plug-ins, runs every console line and disables them before
 * it returns. So a config written with config before run is what the plug-in loads, and the file
 * read with config() after run is what it saved on disable. clean empties plugins before each
 * test, so no test sees another's config.
 */
package lol.oxguy3.CoolStoryBro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Pattern;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

// Each test types at the stand-in server's console, which loads the plug-in from its plugin.yml.
public class CoolStoryBroTest {

	// Runs the server on these console lines and returns all it printed.
	static String run(String input, String... args) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Server.main reads lines until this stream ends or a stop line comes, so the whole script
		// runs and onDisable is reached before main returns.
		System.setIn(new ByteArrayInputStream(input.getBytes("UTF-8")));
		// Autoflush with UTF-8 keeps the § colour codes intact when the bytes are decoded below.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			Server.main(args);
		} finally {
			// Restored even if main throws, so JUnit's own output is not captured.
			System.setOut(out);
		}
		return printed.toString("UTF-8");
	}

	/**
	 * Creates plugins/<plugin> if needed, so this can run right after clean has deleted the
	 * folder.
	 */
	static void config(String plugin, String yaml) throws Exception {
		File file = new File("plugins/" + plugin, "config.yml");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), yaml.getBytes("UTF-8"));
	}

	static String config() throws Exception {
		return new String(Files.readAllBytes(new File("plugins/CoolStoryBro/config.yml").toPath()), "UTF-8");
	}

	/**
	 * listFiles gives null for a plain file or a missing path, so the recursion stops there; a
	 * failed delete is ignored.
	 */
	static void delete(File file) {
		File[] files = file.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			delete(files[i]);
		}
		file.delete();
	}

	static void assertCount(int count, String part, String text) {
		// Limit -1 keeps trailing empty pieces, so pieces minus one is the number of matches:
		// "a|b|" split on "|" gives 3 pieces, so 2 matches. Quoting makes "[", "?" and "/"
		// literal.
		assertEquals(part, count, text.split(Pattern.quote(part), -1).length - 1);
	}

	@Before
	public void clean() {
		delete(new File("plugins"));
	}

	@Test
	public void enableCreatesConfigThenLoadsItAndDisableSavesIt() throws Exception {
		// With no input, the plug-in is enabled and disabled at once, so the first run creates the
		// config from scratch.
		String log = run("");
		assertTrue(log.contains("[INFO] CoolStoryBro: New configuration created"));
		assertTrue(log.contains("[INFO] CoolStoryBro: 'Help' isn't detected. Use '/bro help' for command info."));
		assertTrue(log.contains("[INFO] CoolStoryBro 0.3 enabled\n[INFO] CoolStoryBro: Cool plugin bro\n[INFO] CoolStoryBro: Thanks bro\n[INFO] CoolStoryBro: No prob bro\n"));
		assertTrue(log.endsWith("[INFO] CoolStoryBro v0.3 disabled. Later bro.\n"));
		assertTrue(config().startsWith("plugin_version: '0.3'\nbromode_on: true\nbro_names:\n- Brozo the Clown\n- Rag and Brone\n"));

		// Flow-style YAML still loads as a map, so the plug-in takes the "Configuration loaded"
		// path. With bromode_on false, alice keeps her own name until bro reset gives her the only
		// listed name.
		config("CoolStoryBro", "{plugin_version: '0.3', bromode_on: false, bro_names: [Bro A]}");
		log = run("join alice\nlist\nbro reset\nlist\n");
		assertTrue(log.contains("[INFO] CoolStoryBro: Configuration loaded"));
		assertTrue(log.contains("alice: alice\n") && log.contains("alice: Bro A\n"));
		assertTrue(config().contains("\n- Bro A\n"));

		// A plain string is not a list, and an empty list is rejected too; the test expects both
		// to log SEVERE and fall back to the default names.
		for (String names : new String[] { "Bro A", "[]" }) {
			config("CoolStoryBro", "plugin_version: '0.3'\nbro_names: " + names + "\n");
			log = run("join alice\nlist\n");
			assertTrue(log.contains("[SEVERE] CoolStoryBro: There is a problem with the list of bronames in your config! Using default list..."));
			// Takes alice's display name from the list output; it must come from the default
			// names, so bro mode is on when bromode_on is absent.
			String name = log.split("alice: ")[1].split("\n")[0];
			assertTrue(name, Arrays.asList(new CoolStoryBro().bronames).contains(name));
		}
	}

	@Test
	public void joinAndToggleFollowTheSavedMode() throws Exception {
		config("CoolStoryBro", "plugin_version: '0.3'\nbromode_on: true\nbro_names: [Bro A]\n");
		String log = run("join alice\nlist\nbro off\nlist\n");
		assertTrue(log.contains("alice: Bro A\n§b[CSB] Bro mode disabled.\nalice: alice\n"));
		assertTrue(config().contains("bromode_on: false"));

		// This second run starts from the file the first run saved, which shows that the mode
		// persisted.
		log = run("join bob\nlist\nbro on\nlist\n");
		assertTrue(log.contains("bob: bob\n§b[CSB] Bro mode enabled!\nbob: Bro A\n"));
		assertTrue(config().contains("bromode_on: true"));
	}

	@Test
	public void resetRenamesEveryoneOrOnePlayer() throws Exception {
		config("CoolStoryBro", "plugin_version: '0.3'\nbromode_on: false\nbro_names: [Bro A]\n");
		// "Alice" still finds alice because getPlayer ignores case, and the reply echoes the name
		// as typed; carol never joined.
		String log = run("join alice\njoin bob\nbro reset Alice\nlist\nbro reset\nlist\nbro reset carol\n");
		assertTrue(log.contains("Successfully reset the bro name of Alice.\nalice: Bro A\nbob: bob\n"));
		assertTrue(log.contains("All bro names reset.\nalice: Bro A\nbob: Bro A\n"));
		assertTrue(log.contains("[CSB] Player carol not found."));
	}

	@Test
	public void helpAndNonsenseAnswers() throws Exception {
		// Four commands print the header: bro, bro help, bro ? and alice's bro HELP. The console's
		// three get one padding and alice's one another; bro bro is nonsense, and no plug-in
		// claims foo.
		String log = run("bro\nbro help\nbro ?\njoin alice\nas alice bro HELP\nbro bro\nfoo\n");
		assertCount(4, "CoolStoryBro v0.3 by exampledev", log);
		assertCount(3, "\n§a/bro off                 §bTurns off bro mode\n", log);
		assertCount(1, "[alice] §a/bro off                      §bTurns off bro mode\n", log);
		assertTrue(log.contains("[CSB] You're not making any sense bro. Type §a/bro help§c for a list of commands.\nUnknown command\n"));
	}

	@Test
	public void playersNeedOpWithoutPermissions() throws Exception {
		// alice is denied three times before op. After op, her bro off works, and the console's
		// bro on follows unprefixed because the console holds every permission.
		String log = run("join alice\nas alice bro on\nas alice bro reset\nas alice bro reset alice\nop alice\nas alice bro off\nbro on\n");
		assertTrue(log.contains("[INFO] CoolStoryBro: Permission system not detected, using Bukkit permissions"));
		assertCount(3, "[alice] §c[CSB] Sorry bro, but I can't let you do that.", log);
		assertTrue(log.contains("[alice] §b[CSB] Bro mode disabled.\n§b[CSB] Bro mode enabled!\n"));
	}

	@Test
	public void helpPluginListsTheBroCommands() throws Exception {
		// help alone lists only main entries; help coolstorybro repeats that entry and adds the
		// permission-tagged lines, and [INFO] is the disable log that follows.
		String log = run("help\nhelp coolstorybro\n", "Help");
		assertTrue(log.contains("[INFO] CoolStoryBro: 'Help' support enabled. Use '/help coolstorybro' for command info."));
		assertTrue(log.contains("No prob bro\n/help CoolStoryBro - Help for all CSB commands\n/help CoolStoryBro - Help for all CSB commands\n/bro - Info about CoolStoryBro\n"
				+ "/bro on - Enables bro mode [CoolStoryBro.toggle]\n/bro off - Disables bro mode [CoolStoryBro.toggle]\n"
				+ "/bro reset - Resets all bro names [CoolStoryBro.reset.all]\n/bro reset [username] - Resets someone's bro name [CoolStoryBro.reset]\n[INFO]"));
	}
}
