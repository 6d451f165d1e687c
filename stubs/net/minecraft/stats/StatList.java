// Stand-in for Minecraft's StatList (host class, not part of the mod).
package net.minecraft.stats;

public class StatList {
	public static final StatBase field_188097_g = new StatBase("stat.playOneMinute");
}
