// Stand-in for Minecraft's GuiButton (host class, not part of the mod).
package net.minecraft.client.gui;

public class GuiButton extends Gui {
	public int field_146127_k;

	public GuiButton(int id) { field_146127_k = id; }
}
