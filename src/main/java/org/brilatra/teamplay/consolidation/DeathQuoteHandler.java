/*
 * Builds a joke message when a player dies, chosen by damage source, killer and how many times
 * that player has died, and sends it as a TextComponentString. The constructor loads optional
 * one-line quotes from a text file. onPlayerDeath bumps a per-UUID death counter, contextualQuote
 * picks a template list, pick draws one entry at random and fill substitutes the placeholders. The
 * counter map, quote list and random generator are shared by every call for as long as the handler
 * exists.
 */
package org.brilatra.teamplay.consolidation;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.brilatra.teamplay.TeamPlay;

public class DeathQuoteHandler
{
    private final Random random = new Random();
    /**
     * Deaths per player UUID; entries are only ever incremented here, so a count keeps rising
     * across respawns.
     */
    private final Map<UUID, Integer> streaks = new HashMap<UUID, Integer>();
    /**
     * Lines from deathquotes.txt; stays empty when the file is absent or cannot be read.
     */
    private final List<String> generic = new ArrayList<String>();

    public DeathQuoteHandler(File configDirectory)
    {
        File oldQuotes = new File(configDirectory, "deathquotes.txt");
        if (oldQuotes.isFile())
        {
            try
            {
                // Each line is trimmed and blank lines are skipped, so the lines "  hi  " and ""
                // yield just "hi".
                for (String line : Files.readAllLines(oldQuotes.toPath(), StandardCharsets.UTF_8))
                {
                    if (!line.trim().isEmpty())
                    {
                        generic.add(line.trim());
                    }
                }
            }
            catch (Exception exception)
            {
                // readAllLines fails before any line is added, so a failure leaves the list empty
                // rather than stopping construction.
                TeamPlay.logger.warn("Could not read legacy death quotes", exception);
            }
        }
    }

    @SubscribeEvent
    public void onPlayerDeath(LivingDeathEvent e)
    {
        // Skips when the deathquotes mod is loaded, when the dying entity's world has
        // field_72995_K set, or when the entity is not an EntityPlayerMP.
        if (Loader.isModLoaded("deathquotes") || e.getEntityLiving().field_70170_p.field_72995_K
                || !(e.getEntityLiving() instanceof EntityPlayerMP))
        {
            return;
        }
        EntityPlayerMP player = (EntityPlayerMP) e.getEntityLiving();
        // compute stores 1 on a first death and adds one afterwards, so a player's third death
        // yields streak 3.
        int streak = streaks.compute(player.func_110124_au(), (id, count) -> count == null ? 1 : count + 1);
        String quote = contextualQuote(player, e.getSource(), streak);
        player.func_184102_h().func_184103_al().func_148539_a(new TextComponentString(quote));
    }

    private String contextualQuote(EntityPlayerMP player, DamageSource source, int streak)
    {
        String name = player.func_70005_c_();
        Entity killer = source.func_76346_g();
        // With no killer entity, {killer} reads "the universe".
        String killerName = killer == null ? "the universe" : killer.func_70005_c_();
        String type = source.func_76355_l();
        List<String> choices;
        // Branches are tried top to bottom and the first match wins, so a source equal to one of
        // these constants never reaches the explosion, killer or streak branches.
        if (source == DamageSource.field_76371_c || source == DamageSource.field_76372_a || source == DamageSource.field_76370_b)
        {
            choices = Arrays.asList(
                    "{player} tried swimming in lava. The lava remains undefeated.",
                    "{player} has discovered that fire resistance is not a personality trait.",
                    "{player} is now available in extra crispy."
            );
        }
        else if (source == DamageSource.field_76379_h)
        {
            choices = Arrays.asList(
                    "{player} hit the ground too hard. Gravity has updated its win streak to {streak}.",
                    "{player} briefly achieved flight. Landing remains in development.",
                    "Aviation authorities are investigating {player}'s most recent landing."
            );
        }
        else if (source == DamageSource.field_76369_e)
        {
            choices = Arrays.asList(
                    "{player} drowned. Water continues to be surprisingly wet.",
                    "{player} attempted to breathe the scenery.",
                    "{player}'s underwater base tour has been cut short."
            );
        }
        else if (source == DamageSource.field_76380_i)
        {
            choices = Arrays.asList(
                    "{player} left the known universe without filing a travel plan.",
                    "The void has accepted {player}'s friend request.",
                    "{player} found the bottom of a bottomless dimension."
            );
        }
        else if (source.func_94541_c())
        {
            choices = Arrays.asList(
                    "{player} experienced rapid unscheduled disassembly.",
                    "{player} was here. Then several places nearby.",
                    "The explosion worked perfectly. {player}, less so."
            );
        }
        else if (killer != null)
        {
            // weapon stays empty unless the killer is an EntityLivingBase holding a non-empty
            // stack, so "{weapon}" either vanishes or becomes " using <stack name>".
            String weapon = "";
            if (killer instanceof EntityLivingBase)
            {
                ItemStack held = ((EntityLivingBase) killer).func_184614_ca();
                if (!held.func_190926_b())
                {
                    weapon = " using " + held.func_82833_r();
                }
            }
            choices = Arrays.asList(
                    "{killer} has defeated {player}{weapon}. Customer support has closed the ticket.",
                    "{player} challenged {killer}. {killer} has requested a rematch anyway.",
                    "{killer} introduced {player} to the respawn screen{weapon}."
            );
            // Returns here because this is the only branch that passes a weapon to fill; the
            // shared return below passes an empty one.
            return fill(pick(choices), name, killerName, weapon, streak, type);
        }
        else if (streak >= 3)
        {
            // Reached only when no earlier branch matched; a third fall death still uses the fall
            // lines, with {streak} filled as 3.
            choices = Arrays.asList(
                    "{player} has died {streak} times. At this point, spawn is basically home.",
                    "Death number {streak} for {player}. The respawn button sends its regards.",
                    "{player}'s current strategy has produced {streak} exciting case studies."
            );
        }
        else if (!generic.isEmpty() && random.nextBoolean())
        {
            // When quotes were loaded and no earlier branch matched, nextBoolean sends about half
            // of deaths here; the quote is attributed to the player and not run through fill.
            return "\"" + pick(generic) + "\" \u2014 " + name;
        }
        else
        {
            choices = Arrays.asList(
                    "{player} has converted a learning opportunity into a respawn opportunity.",
                    "{player}'s health reached zero before morale could be consulted.",
                    "{player} is taking the scenic route back from spawn."
            );
        }
        return fill(pick(choices), name, killerName, "", streak, type);
    }

    private String pick(List<String> choices)
    {
        // nextInt throws for a size of 0, which is why the branch that draws from generic checks
        // isEmpty first.
        return choices.get(random.nextInt(choices.size()));
    }

    private String fill(String text, String player, String killer, String weapon, int streak, String type)
    {
        // replace swaps every occurrence, so {killer} appearing twice in a template is filled
        // twice; placeholders absent from the text are ignored.
        return text.replace("{player}", player)
                .replace("{killer}", killer)
                .replace("{weapon}", weapon)
                .replace("{streak}", Integer.toString(streak))
                .replace("{cause}", type);
    }
}
