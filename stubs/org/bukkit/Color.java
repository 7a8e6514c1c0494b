// Stand-in for Bukkit's Color, not the real one: red, green and blue, printed as r,g,b.
package org.bukkit;

public class Color {
	private final int red, green, blue;
	private Color(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}
	/**
	 * This has no 0–255 check, while Bukkit's fromRGB throws outside that range.
	 */
	public static Color fromRGB(int red, int green, int blue) {
		return new Color(red, green, blue);
	}
	public String toString() {
		return red + "," + green + "," + blue;
	}
}
