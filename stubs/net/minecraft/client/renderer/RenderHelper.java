// Stand-in for Minecraft's RenderHelper (host class, not part of the mod).
package net.minecraft.client.renderer;

public class RenderHelper {
	public static void func_74518_a() { GlStateManager.calls.add("disableStandardItemLighting"); }
}
