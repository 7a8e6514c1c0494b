// Stand-in for Bukkit's PlayerInventory, not the real one: the armour slots; a player joins wearing plain leather armour.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
	private ItemStack helmet = new ItemStack(Material.LEATHER_HELMET);
	private ItemStack chestplate = new ItemStack(Material.LEATHER_CHESTPLATE);
	private ItemStack leggings = new ItemStack(Material.LEATHER_LEGGINGS);
	private ItemStack boots = new ItemStack(Material.LEATHER_BOOTS);
	public ItemStack getHelmet() {
		return helmet;
	}
	public ItemStack getChestplate() {
		return chestplate;
	}
	public ItemStack getLeggings() {
		return leggings;
	}
	public ItemStack getBoots() {
		return boots;
	}
	public void setHelmet(ItemStack helmet) {
		this.helmet = helmet;
	}
	public void setChestplate(ItemStack chestplate) {
		this.chestplate = chestplate;
	}
	public void setLeggings(ItemStack leggings) {
		this.leggings = leggings;
	}
	public void setBoots(ItemStack boots) {
		this.boots = boots;
	}
}
