// Stand-in for Forge's GuiOpenEvent (host class, not part of the mod).
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.fml.common.eventhandler.Event;

public class GuiOpenEvent extends Event {
	private final GuiScreen gui;

	public GuiOpenEvent(GuiScreen gui) { this.gui = gui; }
	public GuiScreen getGui() { return gui; }
}
