// Stand-in for Minecraft's Material (host class, not part of the mod).
package net.minecraft.block.material;

public class Material {
	public static final Material AIR = new Material(false);
	public static final Material ROCK = new Material(true);
	public static final Material field_151586_h = new Material(false);
	public static final Material field_151587_i = new Material(false);
	public final boolean solid;

	public Material(boolean solid) { this.solid = solid; }
}
