// Stand-in for Bukkit's Player, not the real one: a name, the permissions it joined with, and an inventory.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
	private final PlayerInventory inventory = new PlayerInventory();
	public Player(String name, Set<String> permissions) {
		super(name, permissions);
	}
	public PlayerInventory getInventory() {
		return inventory;
	}
	public boolean isOnline() {
		return Bukkit.getPlayer(getName()) == this;
	}
}
