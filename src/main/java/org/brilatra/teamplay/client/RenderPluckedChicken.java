/*
 * Renders chickens with a plucked texture once the chicken's skin capability reports it sheared,
 * and with the standard chicken texture otherwise.
 */
package org.brilatra.teamplay.client;

import net.minecraft.client.renderer.entity.RenderChicken;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.passive.EntityChicken;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.brilatra.teamplay.animals.SkinCapability;

/**
 * Chicken renderer that swaps in the "plucked" skin while the chicken's SKIN_CAP
 * sheared state is true.
 */
@SideOnly(Side.CLIENT)
public class RenderPluckedChicken extends RenderChicken
{
    private static final ResourceLocation NORMAL =
            new ResourceLocation("textures/entity/chicken.png");
    private static final ResourceLocation PLUCKED =
            new ResourceLocation("teamplay", "textures/entity/plucked_chicken.png");

    public RenderPluckedChicken(RenderManager manager)
    {
        super(manager);
    }

    @Override
    protected ResourceLocation func_110775_a(EntityChicken entity)
    {
        // A chicken without the capability yields null here and keeps the normal texture; the
        // choice is made per entity on every texture lookup, so it follows the sheared state as
        // soon as it changes.
        SkinCapability.ISkinState skin = entity.getCapability(SkinCapability.SKIN_CAP, null);
        return (skin != null && skin.isSheared()) ? PLUCKED : NORMAL;
    }
}
