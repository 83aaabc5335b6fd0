package lol.oxguy3.CoolStoryBro;

import static lol.oxguy3.CoolStoryBro.CoolStoryBroTest.assertCount;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

// Its own test class, so its own JVM: the plug-in keeps the Permissions handler static.
public class PermissionsTest {

	@Test
	public void permissionsPluginDecidesOverOp() throws Exception {
		// There is no @Before here, so the folder is cleared by hand.
		CoolStoryBroTest.delete(new File("plugins"));
		CoolStoryBroTest.config("Permissions", "alice: [CoolStoryBro.toggle]\nbob: [CoolStoryBro.reset]\n");
		// alice holds the toggle node without op, while bob is op but holds only the reset node.
		String log = CoolStoryBroTest.run("join alice\njoin bob\nop bob\nas alice bro off\nas alice bro on\nas bob bro on\n", "Permissions");
		assertTrue(log.contains("[INFO] CoolStoryBro: Found and will use plugin Permissions v2.7"));
		assertTrue(log.contains("[alice] §b[CSB] Bro mode disabled.\n[alice] §b[CSB] Bro mode enabled!\n"));
		assertCount(1, "[bob] §c[CSB] Sorry bro, but I can't let you do that.", log);
	}
}
