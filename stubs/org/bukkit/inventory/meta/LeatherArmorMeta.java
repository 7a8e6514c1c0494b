// Stand-in for Bukkit's LeatherArmorMeta, not the real one: colour, display name and enchantment levels.
package org.bukkit.inventory.meta;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Color;
import org.bukkit.enchantments.Enchantment;

public class LeatherArmorMeta {
	private Color color = Color.fromRGB(160, 101, 64);
	private String displayName;
	private final Map<Enchantment, Integer> enchants = new EnumMap<Enchantment, Integer>(Enchantment.class);
	public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
		// Any level is stored and true returned; Bukkit refuses levels beyond range unless told
		// otherwise.
		enchants.put(ench, level);
		return true;
	}
	public void setColor(Color color) {
		this.color = color;
	}
	public void setDisplayName(String name) {
		displayName = name;
	}
	public LeatherArmorMeta clone() {
		LeatherArmorMeta meta = new LeatherArmorMeta();
		meta.color = color;
		meta.displayName = displayName;
		meta.enchants.putAll(enchants);
		return meta;
	}
	public String toString() {
		return color + " " + displayName + " " + enchants;
	}
}
