// Stand-in for Minecraft's FontRenderer (host class, not part of the mod): keeps the strings it is asked to draw.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class FontRenderer {
	/** Width of one character in this stand-in's font. */
	public static final int CHAR_WIDTH = 6;
	public final List<String> drawn = new ArrayList<>();

	public int func_175063_a(String text, float x, float y, int color) {
		drawn.add(text);
		return (int) x + text.length() * CHAR_WIDTH;
	}
	public String func_78269_a(String text, int width) { return text.substring(0, Math.min(text.length(), width / CHAR_WIDTH)); }
}
