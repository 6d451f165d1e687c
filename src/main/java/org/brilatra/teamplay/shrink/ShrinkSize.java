/*
 * Holds the full and shrunk dimensions and the two operations both sides share: applySize rebuilds
 * the hitbox from its current minimum corner, and canStandUp tests whether a full-size box there
 * would collide.
 */
package org.brilatra.teamplay.shrink;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.AxisAlignedBB;

/** Applies the reduced dimensions shared by server and client. */
public final class ShrinkSize {

    public static final float NORMAL_WIDTH = 0.6F;
    public static final float NORMAL_HEIGHT = 1.8F;
    public static final float SHRUNK_WIDTH = 0.6F;
    public static final float SHRUNK_HEIGHT = 0.9F;
    /** Visual scale used by ShrinkRenderHandler. */
    public static final float RENDER_SCALE = 0.5F;
    /** Eye height while shrunk. */
    public static final float SHRUNK_EYE = 0.6F;

    private ShrinkSize() {}

    public static void applySize(EntityPlayer player, boolean shrunk) {
        // Width stays 0.6 in both states; only height halves, from 1.8 to 0.9.
        float width = shrunk ? SHRUNK_WIDTH : NORMAL_WIDTH;
        float height = shrunk ? SHRUNK_HEIGHT : NORMAL_HEIGHT;
        // The exact float comparison works because both fields are only ever set from these same
        // constants; it skips the rebuild on the per-tick calls.
        if (player.field_70130_N == width && player.field_70131_O == height) {
            return;
        }
        // The box stays anchored at its minimum corner; for example, min (10, 64, 10) shrunk gives
        // max (10.6, 64.9, 10.6).
        AxisAlignedBB box = player.func_174813_aQ();
        player.field_70130_N = width;
        player.field_70131_O = height;
        player.func_174826_a(new AxisAlignedBB(
                box.field_72340_a, box.field_72338_b, box.field_72339_c,
                box.field_72340_a + width, box.field_72338_b + height, box.field_72339_c + width));
    }

    public static boolean canStandUp(EntityPlayer player) {
        AxisAlignedBB box = player.func_174813_aQ();
        // The full 1.8 height is tested, so from min y 64 the check reaches 65.8. The -1.0E-4
        // passed to func_72314_b on x and z only keeps the box off blocks it merely touches at its
        // sides.
        AxisAlignedBB full = new AxisAlignedBB(box.field_72340_a, box.field_72338_b, box.field_72339_c,
                box.field_72340_a + NORMAL_WIDTH, box.field_72338_b + NORMAL_HEIGHT, box.field_72339_c + NORMAL_WIDTH)
                .func_72314_b(-1.0E-4D, 0.0D, -1.0E-4D);
        // An empty collision list means there is room to stand.
        return player.field_70170_p.func_184144_a(player, full).isEmpty();
    }
}
