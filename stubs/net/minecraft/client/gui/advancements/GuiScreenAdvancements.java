// Stand-in for Minecraft's GuiScreenAdvancements (host class, not part of the mod).
package net.minecraft.client.gui.advancements;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.ClientAdvancementManager;

public class GuiScreenAdvancements extends GuiScreen {
	public final ClientAdvancementManager manager;

	public GuiScreenAdvancements(ClientAdvancementManager manager) { this.manager = manager; }
}
