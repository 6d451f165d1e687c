// Stand-in for Minecraft's GuiCrafting (host class, not part of the mod).
package net.minecraft.client.gui.inventory;

import net.minecraft.client.gui.GuiScreen;

public class GuiCrafting extends GuiScreen {
}
