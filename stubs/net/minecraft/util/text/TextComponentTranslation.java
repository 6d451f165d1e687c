// Stand-in for Minecraft's TextComponentTranslation (host class, not part of the mod).
package net.minecraft.util.text;

import java.util.Collections;
import java.util.Map;

public class TextComponentTranslation implements ITextComponent {
	/** The host's language file, for the keys the mod uses. */
	private static final Map<String, String> LANGUAGE = Collections.singletonMap("commands.players.list", "There are %s/%s players online:");
	public final String key;
	public final Object[] args;

	public TextComponentTranslation(String key, Object... args) { this.key = key; this.args = args; }
	@Override public String toString() { return String.format(LANGUAGE.getOrDefault(key, key), args); }
}
