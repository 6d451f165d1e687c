/*
 * Keeps a horse ridden by a player afloat in deep water. Each living-update tick it finds the top
 * of the water column at the horse and checks that the water below is deep enough. It then steers
 * the vertical motion toward a height just above the surface and caps horizontal speed. Both scans
 * walk the same block column under the horse's x and z.
 */
package org.brilatra.teamplay.animals;

import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.AbstractHorse;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class HorseSwimHandler {

	/**
	 * At least this many water blocks, counted down from the surface block, are needed before the
	 * horse is held up; in shallower water movement is left to vanilla.
	 */
	private static final int DEEP_WATER_DEPTH = 3;
	private static final int SURFACE_SCAN = 4;
	private static final int DEPTH_SCAN = 6;

	private static final double SURFACE_MARGIN = 0.2;
	private static final double BUOYANCY_GAIN = 0.6;
	private static final double MAX_RISE_SPEED = 0.08;
	private static final double MAX_SINK_SPEED = -0.08;
	private static final double MAX_SWIM_SPEED = 0.04;

	@SubscribeEvent
	public void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
		EntityLivingBase entity = event.getEntityLiving();
		if (!(entity instanceof AbstractHorse)) {
			return;
		}
		AbstractHorse horse = (AbstractHorse) entity;
		Entity rider = horse.func_184179_bs();
		if (!(rider instanceof EntityPlayer) || !horse.func_70090_H()) {
			return;
		}

		World world = horse.field_70170_p;
		int surfaceY = findWaterSurface(world, horse.field_70165_t, horse.field_70163_u, horse.field_70161_v);
		if (measureWaterDepth(world, horse.field_70165_t, surfaceY, horse.field_70161_v) < DEEP_WATER_DEPTH) {
			return;
		}

		// Example: a surface block at y 62 gives a waterline of 63.2, and targetY is that minus
		// func_70047_e(); a diff of 0.5 gives 0.3, which is held to the 0.08 rise limit.
		double waterline = surfaceY + 1 + SURFACE_MARGIN;
		double targetY = waterline - horse.func_70047_e();
		double diff = targetY - horse.field_70163_u;
		horse.field_70181_x = MathHelper.func_151237_a(diff * BUOYANCY_GAIN, MAX_SINK_SPEED, MAX_RISE_SPEED);

		double horizontal = Math.sqrt(horse.field_70159_w * horse.field_70159_w
				+ horse.field_70179_y * horse.field_70179_y);
		// Scaling both components keeps the heading: x 0.06 and z 0.08 give 0.1, scale 0.4,
		// leaving 0.024 and 0.032.
		if (horizontal > MAX_SWIM_SPEED) {
			double scale = MAX_SWIM_SPEED / horizontal;
			horse.field_70159_w *= scale;
			horse.field_70179_y *= scale;
		}

		horse.field_70143_R = 0;
	}

	private static int findWaterSurface(World world, double x, double footY, double z) {
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(
				MathHelper.func_76128_c(x), 0, MathHelper.func_76128_c(z));
		int base = MathHelper.func_76128_c(footY);
		int surface = base;
		// Scans up to SURFACE_SCAN + 1 blocks above the foot block and returns the top of an
		// unbroken run of water. If the foot block itself is not water, the foot block is returned
		// and the depth check then fails.
		for (int y = base; y <= base + SURFACE_SCAN + 1; y++) {
			pos.func_185336_p(y);
			if (world.func_180495_p(pos).func_185904_a() != Material.field_151586_h) {
				break;
			}
			surface = y;
		}
		return surface;
	}

	private static int measureWaterDepth(World world, double x, int surfaceY, double z) {
		BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(
				MathHelper.func_76128_c(x), 0, MathHelper.func_76128_c(z));
		int depth = 0;
		// Counts at most DEPTH_SCAN water blocks downward and stops at y 0, so the result ranges
		// from 0 to 6.
		for (int y = surfaceY; y > surfaceY - DEPTH_SCAN && y >= 0; y--) {
			pos.func_185336_p(y);
			if (world.func_180495_p(pos).func_185904_a() != Material.field_151586_h) {
				break;
			}
			depth++;
		}
		return depth;
	}
}
