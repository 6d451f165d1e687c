package org.brilatra.teamplay.shrink;

import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.brilatra.teamplay.net.CPacketToggleShrink;
import org.brilatra.teamplay.net.NetworkHandler;
import org.lwjgl.input.Keyboard;

/** Client key that asks the server to toggle the player's shrink state. */
@SideOnly(Side.CLIENT)
public class ShrinkKeyHandler {

    private static KeyBinding toggleKey;

    public static void register() {
        toggleKey = new KeyBinding("key.teamplay.shrink", Keyboard.KEY_Z, "key.categories.teamplay");
        ClientRegistry.registerKeyBinding(toggleKey);
    }

    @SubscribeEvent
    public void onKeyInput(InputEvent.KeyInputEvent event) {
        // One toggle request per press; the server checks ring, flight and headroom.
        while (toggleKey.func_151468_f()) {
            NetworkHandler.CHANNEL.sendToServer(new CPacketToggleShrink());
        }
    }
}
