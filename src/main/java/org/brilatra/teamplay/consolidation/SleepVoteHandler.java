/*
 * Every twentieth world tick, at END, counts players and those for which func_71026_bH is true
 * while func_72935_r is false. When enough qualify, it moves time to the next multiple of 24000,
 * clears two world-info flags, calls func_70999_a on qualifying players and sends a morning
 * message. onTrySleep separately handles bed use: when func_72935_r is true it stores the bed
 * position and refuses sleep, otherwise it announces the player. Both defer to the morpheus mod
 * when it is loaded.
 */
package org.brilatra.teamplay.consolidation;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.WorldServer;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class SleepVoteHandler
{
    /**
     * Whole percent checked with integer math: 1 of 3 passes (100 >= 99) but 1 of 4 does not (100
     * < 132).
     */
    private static final int REQUIRED_PERCENT = 33;

    @SubscribeEvent
    public void onWorldTick(TickEvent.WorldTickEvent e)
    {
        if (Loader.isModLoaded("morpheus") || e.phase != TickEvent.Phase.END || e.world.field_72995_K
                || e.world.func_82737_E() % 20L != 0L)
        {
            return;
        }
        WorldServer world = (WorldServer) e.world;
        if (world.func_72935_r())
        {
            return;
        }
        List<EntityPlayer> players = world.field_73010_i;
        int eligible = 0;
        int sleeping = 0;
        for (EntityPlayer player : players)
        {
            // Players for which func_175149_v is true are left out of both counts.
            if (player.func_175149_v())
            {
                continue;
            }
            eligible++;
            if (player.func_71026_bH())
            {
                sleeping++;
            }
        }
        // Multiplying instead of dividing keeps the comparison exact in integers; with no eligible
        // or no sleeping players nothing changes.
        if (eligible == 0 || sleeping == 0 || sleeping * 100 < eligible * REQUIRED_PERCENT)
        {
            return;
        }
        // Skip ahead to the start of the next day and clear the weather.
        long nextMorning = world.func_72820_D() + 24000L;
        // Adding a day and then dropping the remainder lands on a day boundary: time 37000 becomes
        // 61000, minus 13000, giving 48000.
        world.func_72877_b(nextMorning - nextMorning % 24000L);
        world.func_72912_H().func_76084_b(false);
        world.func_72912_H().func_76069_a(false);
        for (EntityPlayer player : players)
        {
            // Only EntityPlayerMP instances with func_70608_bn true get func_70999_a called.
            if (player instanceof EntityPlayerMP && player.func_70608_bn())
            {
                player.func_70999_a(false, false, true);
            }
        }
        world.func_73046_m().func_184103_al().func_148539_a(new TextComponentString("Wakey, wakey, rise and shine... Good Morning everyone!"));
    }

    @SubscribeEvent
    public void onTrySleep(PlayerSleepInBedEvent e)
    {
        if (Loader.isModLoaded("morpheus") || e.getEntityPlayer().field_70170_p.field_72995_K)
        {
            return;
        }
        EntityPlayer player = e.getEntityPlayer();
        if (player.field_70170_p.func_72935_r())
        {
            player.func_180473_a(e.getPos(), false);
            player.func_146105_b(new TextComponentString("Your spawn point has been set!"), true);
            // Setting a sleep result refuses the bed use after the position has been stored.
            e.setResult(EntityPlayer.SleepResult.OTHER_PROBLEM);
        }
        else
        {
            // The result is left unset here, so normal bed handling continues after the
            // announcement.
            player.func_184102_h().func_184103_al().func_148539_a(new TextComponentString(player.func_70005_c_() + " is now sleeping."));
        }
    }
}
