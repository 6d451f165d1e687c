/*
 * Renders cows with a skinned texture once the cow's skin capability reports it sheared, and with
 * the standard cow texture otherwise.
 */
package org.brilatra.teamplay.client;

import net.minecraft.client.renderer.entity.RenderCow;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.brilatra.teamplay.animals.SkinCapability;

/**
 * Cow renderer that swaps in the "skinned" texture while the cow's SKIN_CAP
 * sheared state is true.
 */
@SideOnly(Side.CLIENT)
public class RenderSkinnedCow extends RenderCow
{
    private static final ResourceLocation NORMAL =
            new ResourceLocation("textures/entity/cow/cow.png");
    private static final ResourceLocation SKINNED =
            new ResourceLocation("teamplay", "textures/entity/skinned_cow.png");

    public RenderSkinnedCow(RenderManager manager)
    {
        super(manager);
    }

    @Override
    protected ResourceLocation func_110775_a(EntityCow entity)
    {
        // A cow without the capability yields null here and keeps the normal texture; the choice
        // is made per entity on every texture lookup, so it follows the sheared state as soon as
        // it changes.
        SkinCapability.ISkinState skin = entity.getCapability(SkinCapability.SKIN_CAP, null);
        return (skin != null && skin.isSheared()) ? SKINNED : NORMAL;
    }
}
