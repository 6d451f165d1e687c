/*
 * Every tenth world tick, at the END phase and only where field_72995_K is false, merges each live
 * orb with the live orbs close to it. The keeper adds each neighbour's field_70530_e to its own,
 * keeps the smaller field_70531_b and the larger field_70532_c, then calls func_70106_y on the
 * neighbour. It steps aside when the clumps mod is loaded.
 */
package org.brilatra.teamplay.consolidation;

import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class ExperienceClumpHandler
{
    @SubscribeEvent
    public void onWorldTick(TickEvent.WorldTickEvent e)
    {
        if (Loader.isModLoaded("clumps") || e.phase != TickEvent.Phase.END || e.world.field_72995_K
                || e.world.func_82737_E() % 10L != 0L)
        {
            return;
        }
        World world = e.world;
        for (EntityXPOrb keeper : world.func_175644_a(EntityXPOrb.class, orb -> !orb.field_70128_L))
        {
            // May have been absorbed by an earlier orb in this pass.
            if (keeper.field_70128_L)
            {
                continue;
            }
            // The keeper's box is grown by 1.5 on the horizontal axes and 1.0 vertically before
            // searching.
            AxisAlignedBB area = keeper.func_174813_aQ().func_72314_b(1.5D, 1.0D, 1.5D);
            // Excludes the keeper and any orb with field_70128_L set, so a value is never added
            // twice.
            for (EntityXPOrb other : world.func_175647_a(EntityXPOrb.class, area, orb -> orb != keeper && !orb.field_70128_L))
            {
                keeper.field_70530_e += other.field_70530_e;
                keeper.field_70531_b = Math.min(keeper.field_70531_b, other.field_70531_b);
                keeper.field_70532_c = Math.max(keeper.field_70532_c, other.field_70532_c);
                other.func_70106_y();
            }
        }
    }
}
