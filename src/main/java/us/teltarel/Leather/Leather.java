/*
 * Keeps a list of player names that get colour-cycling leather armour, saves it to names.txt in
 * the data folder (as Base64 lines when the encoding setting is on), and runs a repeating server
 * task that recolours each listed player's armour. Settings is loaded first, because the task's
 * period and colours come from it. The task walks the configured RGB list using one shared index.
 * The /rainbow command adds or removes names and saves after each change, and reload writes the
 * list before restarting everything.
 */
package us.teltarel.Leather;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import org.apache.commons.codec.binary.Base64;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.mcstats.Metrics;

public class Leather extends JavaPlugin {
	/**
	 * Static so that the static armor() can read it; start() replaces it with a fresh instance
	 * each time it runs.
	 */
	private static Settings Settings;
	public int number = 0;
	/**
	 * Names of the players who opted in, compared case-sensitively. The add paths check contains()
	 * first, so each name appears at most once, and the list order decides which colour each
	 * player gets in a tick.
	 */
	public ArrayList<String> color = new ArrayList<String>();
	/**
	 * Position in Settings.RGB(). It is shared by all players and all runs, and moves forward once
	 * for each player handled.
	 */
	public int rgbIndex = 0;
	public void onDisable() {
		save();
		// The list is saved before the tasks are cancelled, so names.txt holds the final list.
		this.getServer().getScheduler().cancelTasks(this);
	}
	public void onEnable() {
		start();
        try {
            Metrics metrics = new Metrics(this);
            metrics.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
		
	}
	public void start() {
		// Settings must be loaded before change(), because change() reads getTick() when it
		// schedules the task.
		Settings = new Settings(this);
		Settings.loadSettings();

		change();
		try {
			File file = new File(this.getDataFolder() + "/names.txt");
			// Creates an empty file on first run so the reader below does not fail. The list is
			// not cleared, so a reload merges the file into the names already in memory.
			file.createNewFile();
			BufferedReader read = new BufferedReader(new FileReader(file));
			String line;
			while ((line = read.readLine()) != null) {
				// Must agree with the format save() wrote: Base64 of UTF-8 bytes per line when on,
				// plain names when off.
				if (Settings.getEncoding()) {
					String line_decoded = new String(Base64.decodeBase64(line));
					if (!color.contains(line_decoded.toString())) {
						color.add(line_decoded.toString());
					}
				} else {
					if (!color.contains(line)) {
						color.add(line);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	void save() {
		try {
			File file = new File(this.getDataFolder() + "/names.txt");
			// PrintWriter truncates the file, so every save rewrites the whole list.
			PrintWriter write = new PrintWriter(file, "UTF-8");
			for (int i = 0; i < color.size(); i++) {
				if (Settings.getEncoding()) {
					write.println(Base64.encodeBase64String(color.get(i).getBytes("UTF-8")));
				} else {
					write.println(color.get(i));
				}
			}
			write.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private boolean hasArmorType(ItemStack item, Material type) {
		return item != null && item.getType() == type;
	}

	/**
	 * Builds four new pieces on every call and replaces whatever is in the armour slots. Every
	 * piece gets Protection, Fire, Projectile and Blast Protection and Thorns. Only the helmet
	 * adds Respiration and Aqua Affinity, and only the boots add Feather Falling. The true
	 * argument lets levels go past the normal maximum.
	 */
	static void armor(Player player, int red, int green, int blue) {
		String groupName = ChatColor.translateAlternateColorCodes('&', Settings.groupName());

		ItemStack lhelmet = new ItemStack(Material.LEATHER_HELMET);
		ItemStack lchest = new ItemStack(Material.LEATHER_CHESTPLATE);
		ItemStack llegs = new ItemStack(Material.LEATHER_LEGGINGS);
		ItemStack lboot = new ItemStack(Material.LEATHER_BOOTS);

		LeatherArmorMeta la = (LeatherArmorMeta) lhelmet.getItemMeta().clone();
		LeatherArmorMeta lb = (LeatherArmorMeta) lchest.getItemMeta().clone();
		LeatherArmorMeta lc = (LeatherArmorMeta) llegs.getItemMeta().clone();
		LeatherArmorMeta ld = (LeatherArmorMeta) lboot.getItemMeta().clone();

		// Head
		la.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, Settings.getProt(), true);
		la.addEnchant(Enchantment.PROTECTION_FIRE, Settings.getFireProt(), true);
		la.addEnchant(Enchantment.PROTECTION_PROJECTILE, Settings.getProjProt(), true);
		la.addEnchant(Enchantment.PROTECTION_EXPLOSIONS, Settings.getBlastProt(), true);
		la.addEnchant(Enchantment.THORNS, Settings.getThorn(), true);
		la.addEnchant(Enchantment.OXYGEN, Settings.getResp(), true);
		la.addEnchant(Enchantment.WATER_WORKER, Settings.getAqua(), true);
		// Color.fromRGB throws when a channel is outside 0 to 255, so config values must stay in
		// that range.
		la.setColor(Color.fromRGB(red, green, blue));
		la.setDisplayName(groupName);
		lhelmet.setItemMeta(la.clone());
		player.getInventory().setHelmet(lhelmet.clone());
		// Chest
		lb.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, Settings.getProt(), true);
		lb.addEnchant(Enchantment.PROTECTION_FIRE, Settings.getFireProt(), true);
		lb.addEnchant(Enchantment.PROTECTION_PROJECTILE, Settings.getProjProt(), true);
		lb.addEnchant(Enchantment.PROTECTION_EXPLOSIONS, Settings.getBlastProt(), true);
		lb.addEnchant(Enchantment.THORNS, Settings.getThorn(), true);
		lb.setColor(Color.fromRGB(red, green, blue));
		lb.setDisplayName(groupName);
		lchest.setItemMeta(lb.clone());
		player.getInventory().setChestplate(lchest.clone());
		// Legs
		lc.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, Settings.getProt(), true);
		lc.addEnchant(Enchantment.PROTECTION_FIRE, Settings.getFireProt(), true);
		lc.addEnchant(Enchantment.PROTECTION_PROJECTILE, Settings.getProjProt(), true);
		lc.addEnchant(Enchantment.PROTECTION_EXPLOSIONS, Settings.getBlastProt(), true);
		lc.addEnchant(Enchantment.THORNS, Settings.getThorn(), true);
		lc.setColor(Color.fromRGB(red, green, blue));
		lc.setDisplayName(groupName);
		llegs.setItemMeta(lc.clone());
		player.getInventory().setLeggings(llegs.clone());
		// Boots
		ld.addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, Settings.getProt(), true);
		ld.addEnchant(Enchantment.PROTECTION_FIRE, Settings.getFireProt(), true);
		ld.addEnchant(Enchantment.PROTECTION_PROJECTILE, Settings.getProjProt(), true);
		ld.addEnchant(Enchantment.PROTECTION_EXPLOSIONS, Settings.getBlastProt(), true);
		ld.addEnchant(Enchantment.THORNS, Settings.getThorn(), true);
		ld.addEnchant(Enchantment.PROTECTION_FALL, Settings.getFall(), true);
		ld.setColor(Color.fromRGB(red, green, blue));
		ld.setDisplayName(groupName);
		lboot.setItemMeta(ld.clone());
		player.getInventory().setBoots(lboot.clone());
	}

	/**
	 * True only when all four slots hold leather pieces. change() uses this so that only players
	 * already wearing a full leather set are recoloured.
	 */
	public boolean invCheck(String name) {
		Player player = Bukkit.getPlayer(name);
		if (player.isOnline()) {
			PlayerInventory inventory = player.getInventory();
			return (hasArmorType(inventory.getHelmet(), Material.LEATHER_HELMET)
					&& hasArmorType(inventory.getChestplate(), Material.LEATHER_CHESTPLATE)
					&& hasArmorType(inventory.getLeggings(), Material.LEATHER_LEGGINGS)
					&& hasArmorType(inventory.getBoots(), Material.LEATHER_BOOTS));
		} else
			return false;
	}

	public void change() {
		// Runs on the main thread with no initial delay and repeats every getTick() ticks.
		this.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			public void run() {
				// With 3 RGB entries, rgbIndex 0 and players A and B: A gets entry 0 and B gets
				// entry 1. On the next run A gets entry 2, then for B the index equals the size,
				// so it resets to 0 and B is skipped on that run.
				for (int i = 0; i < color.size(); i++) {
					if (rgbIndex < Settings.RGB().size()) {
						// Each entry must be "r,g,b". A missing part or a non-number throws inside
						// the task.
						String[] rgb = Settings.RGB().get(rgbIndex).split(",");
						int red = Integer.parseInt(rgb[0]);
						int green = Integer.parseInt(rgb[1]);
						int blue = Integer.parseInt(rgb[2]);

						Player player = Bukkit.getPlayer(color.get(i));
						if (player != null && invCheck(color.get(i))) {
							armor(player, red, green, blue);
						}

						RGBCount(1);
					} else {
						// Resetting uses up this player's turn without colouring them.
						RGBCount(2);
					}
				}
			}
		}, 0L, Settings.getTick());
	}

	/**
	 * 1 advances the index, 2 resets it to 0, and any other value does nothing.
	 */
	public void RGBCount(int o) {
		if (o == 1) {
			rgbIndex++;
		} else if (o == 2) {
			rgbIndex = 0;
		}
	}

	public boolean onCommand(CommandSender sender, Command cmd, String Label, String[] args) {
		// Null for the console, but the rainbow branch returns early for non-players, so the later
		// uses only ever see a Player.
		Player player = sender instanceof Player ? (Player) sender : null;
		ChatColor chatSuccess = ChatColor.GREEN;
		ChatColor chatError = ChatColor.DARK_RED;
		if (cmd.getName().equalsIgnoreCase("rainbow")) {
			if (!(sender instanceof Player)) {
				sender.sendMessage(chatError + "This command can only be run by a player.");
				return true;
			} else {
				// self
				if (args.length < 1) {
					if (player.hasPermission("leather.rainbow")) {
						// With no arguments the sender toggles their own name.
						if (!color.contains(sender.getName())) {
							color.add(player.getName());
							player.sendMessage(chatSuccess + "You now have rainbow armor!");
							save();
							return true;
						} else {
							color.remove(color.indexOf(sender.getName()));
							sender.sendMessage(chatSuccess + "You don't have rainbow armor anymore");
							save();
							return true;
						}
					} else {
						sender.sendMessage(chatError + "You do not have permission for that");
						return true;
					}
				}
				// help
				if (args[0].equalsIgnoreCase("help")) {
					if (player.hasPermission("leather.rainbow.help")) {
						sender.sendMessage(chatSuccess + "Run /rainbow to toggle rainbow armor!");
						sender.sendMessage(chatSuccess + "Run /rainbow help to get this message");
						sender.sendMessage(chatSuccess + "Run /rainbow check (playername) to check if that player has rainbow armor!");
						sender.sendMessage(chatSuccess + "Run /rainbow (playername) to toggle someone's rainbow armor!");
						return true;
					} else {
						sender.sendMessage(chatError + "You do not have permission for that!");
						return true;
					}
				}
				
				// check
				if (args[0].equalsIgnoreCase("check")) {
					if (sender.hasPermission("leather.rainbow.check")) {
						if (args.length > 1) {
							if (color.contains(args[1])) {
								sender.sendMessage(chatSuccess + args[1] + " has rainbow armor!");
								return true;
							} else if (!color.contains(args[1])) {
								sender.sendMessage(chatSuccess + args[1] + " does not have rainbow armor!");
								return true;
							} else {
								sender.sendMessage(chatError + "Something went wrong, please contact the devs!");
								return true;
							}
						} else {
							sender.sendMessage(chatError + "Not enough arguments!");
							return true;
						}
					} else {
						sender.sendMessage(chatError + "You do not have permission for that!");
						return true;
					}
				}	
				if (args[0].equalsIgnoreCase("reload")) {
					if (sender.hasPermission("leather.rainbow.reload")) {
						// Cancelling the tasks before start() leaves only one repeating task
						// running, because start() schedules a new one through change().
						this.reloadConfig();
						save();
						this.getServer().getScheduler().cancelTasks(this);
						start();
						sender.sendMessage(chatSuccess + "Leather reloaded " + this.getDescription().getVersion());
						return true;
					} else {
						sender.sendMessage(chatError + "You do not have permission for that!");
						return true;
					}
				}
				// other players
				if (args.length == 1) {
					if (sender.hasPermission("leather.rainbow.player")) {
						if (!color.contains(args[0])) {
							color.add(args[0]);
							sender.sendMessage(chatSuccess + args[0] + " now has rainbow armor!");
							save();
							return true;
						} else {
							color.remove(color.indexOf(args[0]));
							sender.sendMessage(chatSuccess + args[0] + " does not have rainbow armor anymore!");
							save();
							return true;
						}
					} else {
						sender.sendMessage(chatError + "You do not have permission for that!");
						return true;
					}
				}
			}

		}
		// Reached for other commands and for unmatched argument counts. Returning false lets
		// Bukkit show the usage text.
		return false;
	}
}
