// Stand-in for Minecraft's Style (host class, not part of the mod).
package net.minecraft.util.text;

public class Style {
	public TextFormatting color;
	public Boolean bold;

	public Style func_150238_a(TextFormatting color) { this.color = color; return this; }
	public Style func_150227_a(Boolean bold) { this.bold = bold; return this; }
}
