/*
 * Reads config.yml into plain fields once per loadSettings() call, and Leather reads them back
 * through getters. A new instance is made on each Leather start, so values take effect only after
 * a restart or reload.
 */
package us.teltarel.Leather;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;

public class Settings {
	private Leather dat;
	private String group;
	private int Tick;
	private ArrayList<String> RGB = new ArrayList<String>();
	private int enchant_prot;
	private int enchant_fire_prot;
	private int enchant_fall;
	private int enchant_blast_prot;
	private int enchant_proj_prot;
	private int enchant_respt;
	private int enchant_aqua;
	private int enchant_thorn;
	private boolean encoding;
	public Settings(Leather dat){
		this.dat = dat;
	}
	
	public void loadSettings(){
		// Writes the bundled config only when none exists. copyDefaults then fills in missing
		// keys, and the save writes them to disk.
		dat.saveDefaultConfig();
	    FileConfiguration load = dat.getConfig();
	    load.options().copyDefaults(true);
		dat.saveConfig();
		try {
		    load.save(new File(dat.getDataFolder(), "config.yml"));
		} catch (IOException ex) {
		    Logger.getLogger(Settings.class.getName()).log(Level.SEVERE, null, ex);
		}
		// enchants
		encoding = load.getBoolean("default.encoding");
		enchant_prot = load.getInt("global.rainbow.enchantment.Protection");
		enchant_fire_prot = load.getInt("global.rainbow.enchantment.Fire_Protection");
		enchant_fall = load.getInt("global.rainbow.enchantment.Feather_Falling");
		enchant_blast_prot = load.getInt("global.rainbow.enchantment.Blast_Protection");
		enchant_proj_prot = load.getInt("global.rainbow.enchantment.Projectile_Protection");
		enchant_respt = load.getInt("global.rainbow.enchantment.Respiration");
		enchant_aqua = load.getInt("global.rainbow.enchantment.Aqua_Affinity");
		enchant_thorn = load.getInt("global.rainbow.enchantment.Thorns");
		group = load.getString("global.rainbow.groupName");
		// Defaults to 1 tick when the key is missing, and is used as the repeat period of the
		// colour task.
		Tick = load.getInt("global.rainbow.ticks", 1);
		// Entries are "r,g,b" strings stored as-is. Splitting and parsing happen in Leather.
		List<String> rgb = load.getStringList("global.rainbow.RGB");
		for(int i = 0;i < rgb.size();i++){
			try {
				// The list is appended to and never cleared, so calling loadSettings twice on one
				// instance repeats the entries.
				RGB.add(rgb.get(i));
			} catch (Exception ex) {
			    Logger.getLogger(Settings.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
	}
	
	public Boolean getEncoding(){
		return encoding;
	}
	
	public int getProt(){
		return enchant_prot;
	}
	
	public int getFireProt(){
		return enchant_fire_prot;
	}
	
	public int getFall(){
		return enchant_fall;
	}
	
	public int getBlastProt(){
		return enchant_blast_prot;
	}
	
	public int getProjProt(){
		return enchant_proj_prot;
	}
	
	public int getResp(){
		return enchant_respt;
	}
	
	public int getAqua(){
		return enchant_aqua;
	}
	
	public int getThorn(){
		return enchant_thorn;
	}
	
	public int getTick(){
		return Tick;
	}
	
	public String groupName(){
		return group;
	}
	
	/**
	 * Returns the field itself, so changes made by a caller affect the colour cycle.
	 */
	public ArrayList<String> RGB(){
		return RGB;
	}
}
