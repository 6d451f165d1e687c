/*
 * EntityXPOrb subtype with only the world constructor and no behaviour of its own.
 */
package org.brilatra.teamplay.consolidation;

import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.world.World;

public final class LegacyClumpedXPOrb extends EntityXPOrb
{
    public LegacyClumpedXPOrb(World world)
    {
        super(world);
    }
}
