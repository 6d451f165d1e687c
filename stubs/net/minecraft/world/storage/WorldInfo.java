// Stand-in for Minecraft's WorldInfo (host class, not part of the mod).
package net.minecraft.world.storage;

public class WorldInfo {
	public boolean raining, thundering;

	public void func_76084_b(boolean raining) { this.raining = raining; }
	public void func_76069_a(boolean thundering) { this.thundering = thundering; }
}
