/*
 * Creates the single shrink ring when the item registry event fires and keeps it in a static field
 * so that client model registration can reach it later.
 */
package org.brilatra.teamplay.shrink;

import net.minecraft.item.Item;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ModItems {

    public static ItemShrinkRing SHRINK_RING;

    @SubscribeEvent
    public void onRegisterItems(RegistryEvent.Register<Item> event) {
        SHRINK_RING = new ItemShrinkRing();
        event.getRegistry().register(SHRINK_RING);
    }

    @SideOnly(Side.CLIENT)
    public static void registerModels() {
        // Skips model binding if this runs before the registry event has created the ring.
        if (SHRINK_RING != null) {
            SHRINK_RING.registerItemModel();
        }
    }
}
