/*
 * Client-side handlers that each step aside when a mod with a matching id is loaded; otherwise one
 * adjusts fog density, one removes a GUI button, and one mutes three named sounds. They share no
 * state, so each works on its own regardless of the others.
 */
package org.brilatra.teamplay.consolidation;

import java.util.Iterator;

import net.minecraft.block.material.Material;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiCrafting;
import net.minecraft.client.gui.inventory.GuiInventory;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class ClientCleanupHandler
{
    @SubscribeEvent
    public void clearFluidFog(EntityViewRenderEvent.FogDensity e)
    {
        // Defers entirely to the clearwater mod when present, so fog density is never set by both.
        if (Loader.isModLoaded("clearwater"))
        {
            return;
        }
        Material material = e.getState().func_185904_a();
        // Only the two materials compared here are handled; any other block state leaves the event
        // untouched.
        if (material == Material.field_151586_h || material == Material.field_151587_i)
        {
            GlStateManager.func_187430_a(GlStateManager.FogMode.EXP);
            // field_151586_h gets zero density and field_151587_i gets 0.2, and cancelling the
            // event is what makes Forge apply the density set here.
            e.setDensity(material == Material.field_151586_h ? 0.0F : 0.2F);
            e.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void removeRecipeBookButton(GuiScreenEvent.InitGuiEvent.Post e)
    {
        if (Loader.isModLoaded("norecipebook"))
        {
            return;
        }
        Iterator<GuiButton> buttons = e.getButtonList().iterator();
        while (buttons.hasNext())
        {
            GuiButton button = buttons.next();
            // Button id 10 is the recipe book toggle on these screens.
            if (button.field_146127_k == 10 && (e.getGui() instanceof GuiInventory || e.getGui() instanceof GuiCrafting))
            {
                // Removing through the iterator avoids a ConcurrentModificationException while the
                // button list is being walked.
                buttons.remove();
            }
        }
    }

    @SubscribeEvent
    public void silenceGlobalBossSounds(PlaySoundEvent e)
    {
        if (Loader.isModLoaded("badwithernocookiereloaded"))
        {
            return;
        }
        String sound = e.getName();
        // A null name returns early so equals is never called on null.
        if (sound == null)
        {
            return;
        }
        // Names must match exactly; a null result sound means nothing plays for these three
        // events.
        if (sound.equals("entity.wither.spawn") || sound.equals("entity.enderdragon.death") || sound.equals("entity.lightning.thunder"))
        {
            e.setResultSound(null);
        }
    }
}
