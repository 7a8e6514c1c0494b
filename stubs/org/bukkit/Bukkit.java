// Stand-in for Bukkit's Bukkit class, not the real one: finds the stand-in server's online players.
package org.bukkit;

import org.bukkit.entity.Player;

public class Bukkit {
	static Server server;
	public static Player getPlayer(String name) {
		return server.players.get(name.toLowerCase());
	}
}
