// Stand-in for Minecraft's CreativeTabs (host class, not part of the mod).
package net.minecraft.creativetab;

public abstract class CreativeTabs {
	public static final CreativeTabs field_78040_i = new CreativeTabs("tools") {};
	public final String label;

	public CreativeTabs(String label) { this.label = label; }
}
