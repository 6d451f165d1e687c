package org.brilatra.teamplay.asm;

import net.minecraft.entity.player.EntityPlayer;

import org.brilatra.teamplay.shrink.ShrinkCapability;
import org.brilatra.teamplay.shrink.ShrinkSize;

/**
 * ASM-only hooks (never reference these directly).
 */
public final class ShrinkASMHooks {
    private ShrinkASMHooks() {}

    /**
     * Eye height hook: returns 0.6F if the player is shrunk; otherwise the original value.
     */
    public static float getEyeHeight(float original, EntityPlayer player) {
        // The shrunk eye height replaces the vanilla value outright rather than being scaled from
        // it.
        if (ShrinkCapability.isShrunk(player)) return ShrinkSize.SHRUNK_EYE;
        return original;
    }
}
