// Stand-in for Minecraft's WorldProvider (host class, not part of the mod).
package net.minecraft.world;

public class WorldProvider {
	private final DimensionType type;

	public WorldProvider(DimensionType type) { this.type = type; }
	public int getDimension() { return type.id; }
	public DimensionType func_186058_p() { return type; }
}
