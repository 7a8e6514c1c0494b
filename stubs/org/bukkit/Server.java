// Stand-in for a Bukkit server, not the real one, and the start: loads the plugin that plugin.yml names, then runs console lines from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	final Map<String, Player> players = new HashMap<String, Player>();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final CommandSender console = new CommandSender("CONSOLE", null);
	private final PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
	private JavaPlugin plugin;
	public Server(File folder) throws Exception {
		// Each new Server replaces the static one here, whereas Bukkit's setServer throws once a
		// server is already set.
		Bukkit.server = this;
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
		plugin.onEnable();
	}
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			server.run(line);
		}
		server.stop();
	}
	public BukkitScheduler getScheduler() {
		return scheduler;
	}
	public void stop() {
		plugin.onDisable();
	}
	public void run(String line) {
		String[] words = line.trim().split(" +");
		Player player = words.length > 1 ? Bukkit.getPlayer(words[1]) : null;
		if (words[0].equals("join") && words.length > 1) {
			players.put(words[1].toLowerCase(), new Player(words[1], new HashSet<String>(Arrays.asList(words).subList(2, words.length))));
		} else if (words[0].equals("as") && player != null && words.length > 2) {
			dispatch(player, Arrays.copyOfRange(words, 2, words.length));
		} else if (words[0].equals("tick")) {
			for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
				scheduler.tick();
			}
		} else if (words[0].equals("armor") && player != null) {
			PlayerInventory inventory = player.getInventory();
			for (ItemStack item : new ItemStack[] { inventory.getHelmet(), inventory.getChestplate(), inventory.getLeggings(), inventory.getBoots() }) {
				System.out.println(player.getName() + " wears " + item);
			}
		} else {
			dispatch(console, words);
		}
	}
	private void dispatch(CommandSender sender, String[] words) {
		Map<String, Object> command = description.getCommands().get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
		} else if (!plugin.onCommand(sender, new Command(words[0].toLowerCase()), words[0], Arrays.copyOfRange(words, 1, words.length))) {
			// The usage text is sent exactly as written; Bukkit would replace <command> in it with
			// the label and send each line separately.
			sender.sendMessage(String.valueOf(command.get("usage")));
		}
	}
}
