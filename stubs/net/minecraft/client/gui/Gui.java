// Stand-in for Minecraft's Gui (host class, not part of the mod): keeps the rectangles it is asked to draw.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class Gui {
	public static final List<int[]> rectangles = new ArrayList<>();

	public static void func_73734_a(int left, int top, int right, int bottom, int color) { rectangles.add(new int[] {left, top, right, bottom, color}); }
}
