// Stand-in for Minecraft's TextFormatting (host enum, not part of the mod).
package net.minecraft.util.text;

public enum TextFormatting {
	DARK_GRAY('8'), GRAY('7'), GREEN('a'), AQUA('b'), GOLD('6'), WHITE('f'), RESET('r');

	private final char code;

	TextFormatting(char code) { this.code = code; }
	@Override public String toString() { return "\u00a7" + code; }
}
