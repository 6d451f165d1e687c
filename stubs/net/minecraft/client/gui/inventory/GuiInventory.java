// Stand-in for Minecraft's GuiInventory (host class, not part of the mod).
package net.minecraft.client.gui.inventory;

import net.minecraft.client.gui.GuiScreen;

public class GuiInventory extends GuiScreen {
}
