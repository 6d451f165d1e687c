// Stand-in for Minecraft's PlayerCapabilities (host class, not part of the mod).
package net.minecraft.entity.player;

public class PlayerCapabilities {
	public boolean field_75100_b;
}
