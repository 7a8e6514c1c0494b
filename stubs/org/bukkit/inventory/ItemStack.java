// Stand-in for Bukkit's ItemStack, not the real one: a leather armour piece and a copy of its meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class ItemStack {
	private final Material type;
	private LeatherArmorMeta meta = new LeatherArmorMeta();
	public ItemStack(Material type) {
		this.type = type;
	}
	public Material getType() {
		return type;
	}
	public LeatherArmorMeta getItemMeta() {
		return meta.clone();
	}
	public void setItemMeta(LeatherArmorMeta meta) {
		this.meta = meta.clone();
	}
	public ItemStack clone() {
		ItemStack item = new ItemStack(type);
		item.setItemMeta(meta);
		return item;
	}
	public String toString() {
		return type + " " + meta;
	}
}
