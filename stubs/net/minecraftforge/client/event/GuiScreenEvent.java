// Stand-in for Forge's GuiScreenEvent (host class, not part of the mod).
package net.minecraftforge.client.event;

import java.util.List;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.fml.common.eventhandler.Event;

public class GuiScreenEvent extends Event {
	private final GuiScreen gui;

	public GuiScreenEvent(GuiScreen gui) { this.gui = gui; }
	public GuiScreen getGui() { return gui; }

	public static class InitGuiEvent extends GuiScreenEvent {
		public InitGuiEvent(GuiScreen gui) { super(gui); }
		/**
		 * The game's event holds its own list, with a setter.
		 */
		public List<GuiButton> getButtonList() { return getGui().buttonList; }

		public static class Post extends InitGuiEvent {
			public Post(GuiScreen gui) { super(gui); }
		}
	}

	public static class DrawScreenEvent extends GuiScreenEvent {
		private final int mouseX, mouseY;

		public DrawScreenEvent(GuiScreen gui, int mouseX, int mouseY) {
			super(gui);
			this.mouseX = mouseX;
			this.mouseY = mouseY;
		}
		public int getMouseX() { return mouseX; }
		public int getMouseY() { return mouseY; }

		public static class Post extends DrawScreenEvent {
			public Post(GuiScreen gui, int mouseX, int mouseY) { super(gui, mouseX, mouseY); }
		}
	}

	public static class MouseInputEvent extends GuiScreenEvent {
		public MouseInputEvent(GuiScreen gui) { super(gui); }

		/**
		 * In the game this is cancelable, which stops the screen's own mouse handling.
		 */
		public static class Pre extends MouseInputEvent {
			public Pre(GuiScreen gui) { super(gui); }
		}
	}
}
