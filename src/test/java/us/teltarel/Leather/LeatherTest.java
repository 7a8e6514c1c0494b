package us.teltarel.Leather;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class LeatherTest {
	/**
	 * "join Steve" followed by the names of the permissions he joins with, so every command is
	 * allowed for him, while Alex joins with none elsewhere.
	 */
	private static final String STEVE = "join Steve leather.rainbow leather.rainbow.help leather.rainbow.check leather.rainbow.reload leather.rainbow.player";
	/**
	 * Protection levels every dyed piece should carry, matching the config defaults such as
	 * Projectile_Protection: 1.
	 */
	private static final String ENCHANTS = "PROTECTION_ENVIRONMENTAL=4, PROTECTION_FIRE=3, PROTECTION_EXPLOSIONS=2, PROTECTION_PROJECTILE=1";
	@TempDir
	Path folder;
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	@BeforeEach
	void start() throws Exception {
		// Autoflush is on, so each println reaches the buffer at once and run can read it straight
		// after the commands.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		server = new Server(folder.toFile());
	}
	@AfterEach
	void restore() {
		System.setOut(stdout);
	}
	private String run(String... lines) {
		// Clearing first means the returned text covers only these lines, not earlier calls or the
		// enable step.
		out.reset();
		for (String line : lines) {
			server.run(line);
		}
		return out.toString(StandardCharsets.UTF_8);
	}
	private Path file(String name) {
		return folder.resolve("plugins/Leather/" + name);
	}
	// a new server, after names.txt or config.yml was written by hand
	private void restart(String name, String text) throws Exception {
		// The plugin is stopped before the file is written, because disabling rewrites names.txt
		// (see disableSavesNames) and would otherwise replace the hand-written text.
		server.stop();
		Files.writeString(file(name), text);
		server = new Server(folder.toFile());
	}
	@Test
	void enableWritesConfigAndLoadsBase64Names() throws Exception {
		assertTrue(Files.readString(file("config.yml")).contains("Projectile_Protection: 1"));
		assertEquals("", Files.readString(file("names.txt")));
		// This is the line the plugin itself writes for Steve in rainbowTogglesOwnArmour, so the
		// new server must read it back as Steve.
		restart("names.txt", "U3RldmU=\n");
		assertTrue(run(STEVE, "as Steve rainbow check Steve").contains("[Steve] §aSteve has rainbow armor!"));
	}
	@Test
	void plainNamesWhenEncodingIsOff() throws Exception {
		server.stop();
		// Config is edited after this first stop; restart then stops the same plugin a second time
		// before it writes names.txt.
		Files.writeString(file("config.yml"), Files.readString(file("config.yml")).replace("encoding: true", "encoding: false"));
		restart("names.txt", "Steve\n");
		assertTrue(run(STEVE, "as Steve rainbow check Steve", "as Steve rainbow Alex").contains("§aSteve has rainbow armor!"));
		// With encoding off, names are stored one per line as typed, in the order they were added.
		assertEquals("Steve\nAlex\n", Files.readString(file("names.txt")));
	}
	@Test
	void rainbowTogglesOwnArmour() throws Exception {
		assertTrue(run(STEVE, "as Steve rainbow").contains("[Steve] §aYou now have rainbow armor!"));
		assertEquals("U3RldmU=\n", Files.readString(file("names.txt")));
		assertTrue(run("as Steve rainbow").contains("[Steve] §aYou don't have rainbow armor anymore"));
		assertEquals("", Files.readString(file("names.txt")));
	}
	@Test
	void helpGivesFourLines() {
		String output = run(STEVE, "as Steve rainbow help");
		// Each help line with this prefix splits the text once more, so four lines give five
		// pieces, and five minus one is four.
		assertEquals(4, output.split("\\[Steve\\] §aRun /rainbow").length - 1);
		assertTrue(output.contains("Run /rainbow (playername) to toggle someone's rainbow armor!"));
	}
	@Test
	void checkSaysWhetherAPlayerHasIt() {
		run(STEVE, "as Steve rainbow");
		// The final check has no player name, so it gets the not-enough-arguments reply.
		assertEquals("[Steve] §aSteve has rainbow armor!\n[Steve] §aAlex does not have rainbow armor!\n[Steve] §4Not enough arguments!\n",
				run("as Steve rainbow check Steve", "as Steve rainbow check Alex", "as Steve rainbow check"));
	}
	@Test
	void rainbowPlayerTogglesAnothersArmour() throws Exception {
		assertTrue(run(STEVE, "as Steve rainbow Alex").contains("[Steve] §aAlex now has rainbow armor!"));
		assertEquals("QWxleA==\n", Files.readString(file("names.txt")));
		assertTrue(run("as Steve rainbow Alex").contains("[Steve] §aAlex does not have rainbow armor anymore!"));
		assertEquals("", Files.readString(file("names.txt")));
	}
	@Test
	void colourTaskDyesListedPlayersEveryTicks() {
		// Alex joins without permissions and is never toggled, so his armour should stay plain
		// while Steve's is dyed.
		String output = run(STEVE, "join Alex", "as Steve rainbow", "tick", "armor Steve", "armor Alex");
		assertTrue(output.contains("Steve wears LEATHER_HELMET 255,0,0 §cRainbow {" + ENCHANTS + ", OXYGEN=3, WATER_WORKER=1, THORNS=2}"));
		assertTrue(output.contains("Steve wears LEATHER_CHESTPLATE 255,0,0 §cRainbow {" + ENCHANTS + ", THORNS=2}"));
		assertTrue(output.contains("Steve wears LEATHER_BOOTS 255,0,0 §cRainbow {PROTECTION_ENVIRONMENTAL=4, PROTECTION_FIRE=3, PROTECTION_FALL=4,"));
		// Plain leather as the stub makes it: default colour, no name, no enchantments.
		assertTrue(output.contains("Alex wears LEATHER_HELMET 160,101,64 null {}"));
		// One earlier tick plus four makes five ticks in all, and the leggings are still red; the
		// sixth tick below turns them 255,127,0.
		assertTrue(run("tick 4", "armor Steve").contains("Steve wears LEATHER_LEGGINGS 255,0,0"));
		assertTrue(run("tick", "armor Steve").contains("Steve wears LEATHER_LEGGINGS 255,127,0"));
		// A non-leather helmet put on by hand is left in place by the task over the next ticks.
		Bukkit.getPlayer("Steve").getInventory().setHelmet(new ItemStack(Material.IRON_HELMET));
		assertTrue(run("tick 5", "armor Steve").contains("Steve wears IRON_HELMET"));
	}
	@Test
	void reloadTakesConfigEdits() throws Exception {
		// Three edits at once (name, first colour, projectile level), so the reload must pick up
		// each of them.
		Files.writeString(file("config.yml"), Files.readString(file("config.yml")).replace("&cRainbow", "&9Blue").replace("- 255,0,0", "- 0,0,255").replace("Projectile_Protection: 1", "Projectile_Protection: 3"));
		server.getScheduler().scheduleSyncRepeatingTask(null, () -> System.out.println("other"), 0, 1);
		assertTrue(run(STEVE, "as Steve rainbow", "as Steve rainbow reload").contains("[Steve] §aLeather reloaded 1.0"));
		assertTrue(run("tick", "armor Steve").contains("Steve wears LEATHER_HELMET 0,0,255 §9Blue {PROTECTION_ENVIRONMENTAL=4, PROTECTION_FIRE=3, PROTECTION_EXPLOSIONS=2, PROTECTION_PROJECTILE=3,"));
		assertTrue(run("tick").contains("other"));
	}
	@Test
	void disableSavesNames() throws Exception {
		// The same name twice; after stop the file holds it once, so duplicates do not survive a
		// load and save.
		restart("names.txt", "U3RldmU=\nU3RldmU=\n");
		server.stop();
		assertEquals("U3RldmU=\n", Files.readString(file("names.txt")));
	}
	@Test
	void refusals() {
		// The console is not a player, so even help is refused.
		assertEquals("[CONSOLE] §4This command can only be run by a player.\n", run("rainbow help"));
		String output = run("join Alex", "as Alex rainbow", "as Alex rainbow help", "as Alex rainbow check Steve", "as Alex rainbow reload", "as Alex rainbow Steve", "as Alex rainbow a b");
		// Only the bare toggle's refusal lacks the "!"; "rainbow a b" makes onCommand return
		// false, so the server prints the usage line from plugin.yml.
		assertEquals("[Alex] §4You do not have permission for that\n" + "[Alex] §4You do not have permission for that!\n".repeat(4) + "[Alex] /rainbow [help|check <player>|reload|<player>]\n", output);
	}
}
