// Stand-in for Minecraft's GlStateManager (host class, not part of the mod): keeps what it is asked to do.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

public class GlStateManager {
	public enum FogMode { LINEAR, EXP, EXP2 }

	public static final List<String> calls = new ArrayList<>();
	public static int matrixDepth;
	public static FogMode fogMode = FogMode.LINEAR;

	public static void func_187430_a(FogMode mode) { fogMode = mode; }
	public static void func_179140_f() { calls.add("disableLighting"); }
	public static void func_179097_i() { calls.add("disableDepth"); }
	public static void func_179147_l() { calls.add("enableBlend"); }
	public static void func_179131_c(float r, float g, float b, float a) { calls.add("color " + r + " " + g + " " + b + " " + a); }
	public static void func_179094_E() { matrixDepth++; calls.add("push"); }
	/**
	 * Depth may drop below zero here, while OpenGL raises a stack underflow error and leaves the
	 * stack as it is.
	 */
	public static void func_179121_F() { matrixDepth--; calls.add("pop"); }
	public static void func_179137_b(double x, double y, double z) { calls.add("translate " + x + " " + y + " " + z); }
	public static void func_179152_a(float x, float y, float z) { calls.add("scale " + x + " " + y + " " + z); }
}
