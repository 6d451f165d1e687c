// Stand-in for Minecraft's TextComponentString (host class, not part of the mod).
package net.minecraft.util.text;

import java.util.ArrayList;
import java.util.List;

public class TextComponentString implements ITextComponent {
	private final String text;
	public final List<ITextComponent> siblings = new ArrayList<>();
	public Style style = new Style();

	public TextComponentString(String text) { this.text = text; }
	public ITextComponent func_150257_a(ITextComponent sibling) { siblings.add(sibling); return this; }
	public ITextComponent func_150255_a(Style style) { this.style = style; return this; }
	/**
	 * Unlike the game's debug form, this returns text with siblings.
	 */
	@Override public String toString() {
		StringBuilder out = new StringBuilder(text);
		siblings.forEach(out::append);
		return out.toString();
	}
}
