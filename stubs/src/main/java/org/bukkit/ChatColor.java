// Stand-in for the Bukkit server API: the chat colours used here, printed as section-sign codes.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only four of Bukkit's colours exist in this stub.
	 */
	GREEN('a'), LIGHT_PURPLE('d'), YELLOW('e'), RESET('r');

	private static final String CODES = "0123456789abcdefklmnor";
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	// Turns altColorChar followed by a colour or format code into the section sign and that code.
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] chars = textToTranslate.toCharArray();
		for(int i = 0; i < chars.length - 1; i++) {
			if(chars[i] == altColorChar && CODES.indexOf(Character.toLowerCase(chars[i + 1])) >= 0) {
				chars[i] = '\u00a7';
				chars[i + 1] = Character.toLowerCase(chars[i + 1]);
			}
		}
		return new String(chars);
	}
}
