// Stand-in for Minecraft's GuiScreen (host class, not part of the mod).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public abstract class GuiScreen extends Gui {
	public int field_146294_l, field_146295_m;
	public final List<GuiButton> buttonList = new ArrayList<>();
}
