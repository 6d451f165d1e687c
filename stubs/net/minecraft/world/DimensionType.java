// Stand-in for Minecraft's DimensionType (host enum, not part of the mod).
package net.minecraft.world;

public enum DimensionType {
	OVERWORLD(0, "overworld"), NETHER(-1, "the_nether"), THE_END(1, "the_end");

	public final int id;
	private final String name;

	DimensionType(int id, String name) { this.id = id; this.name = name; }
	public String func_186065_b() { return name; }
	public static DimensionType byId(int id) {
		for (DimensionType type : values()) if (type.id == id) return type;
		throw new IllegalArgumentException("Invalid dimension id " + id);
	}
}
