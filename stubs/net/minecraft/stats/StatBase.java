// Stand-in for Minecraft's StatBase (host class, not part of the mod).
package net.minecraft.stats;

public class StatBase {
	public final String id;

	public StatBase(String id) { this.id = id; }
}
