// Stand-in for Forge's ClientRegistry (host class, not part of the mod).
package net.minecraftforge.fml.client.registry;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.InputEvent;

public class ClientRegistry {
	public static final List<KeyBinding> keyBindings = new ArrayList<>();

	public static void registerKeyBinding(KeyBinding key) { keyBindings.add(key); }
	/** The player presses a key: bindings on it count a press, then the key input event is posted. */
	public static void pressKey(int keyCode) {
		for (KeyBinding key : keyBindings) if (key.keyCode == keyCode) key.pressTime++;
		MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent());
	}
}
