/*
 * Adds a shear-and-regrow cycle to cows and chickens through the skin capability, which is
 * attached to each such entity. A shears interaction on the server marks the animal sheared, drops
 * items and starts a countdown, and server ticks run the countdown out. Each change is pushed to
 * tracking clients as a skin-state packet, and a player who starts tracking one receives its
 * current state.
 */
package org.brilatra.teamplay.animals;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.entity.passive.EntityChicken;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemShears;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.SoundCategory;
import net.minecraft.world.World;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.brilatra.teamplay.net.NetworkHandler;
import org.brilatra.teamplay.net.SPacketSkinState;

/**
 * Lets adult cows and chickens be sheared: a cow drops 1-3 leather, a
 * chicken 1-3 feathers. The animal can be sheared again once
 * {@link #REGROW_TICKS} ticks have passed.
 */
public class ShearingHandler {

	/**
	 * Counted down once per server update tick of the animal, so about ten minutes at 20 ticks per
	 * second.
	 */
	public static final int REGROW_TICKS = 12_000;

	private static boolean isTarget(Entity e) {
		return e instanceof EntityCow || e instanceof EntityChicken;
	}

	@SubscribeEvent
	public void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
		if (isTarget(event.getObject())) {
			event.addCapability(SkinCapability.KEY, new SkinCapability.Provider());
		}
	}

	@SubscribeEvent
	public void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
		Entity target = event.getTarget();
		if (!isTarget(target)) {
			return;
		}
		EntityPlayer player = event.getEntityPlayer();
		ItemStack stack = player.func_184586_b(event.getHand());
		// Either hand works; anything other than shears leaves the interaction to vanilla.
		if (stack.func_190926_b() || !(stack.func_77973_b() instanceof ItemShears)) {
			return;
		}
		// The cast holds because both the cow and chicken classes extend EntityAnimal.
		EntityAnimal animal = (EntityAnimal) target;
		SkinCapability.ISkinState skin = target.getCapability(SkinCapability.SKIN_CAP, null);
		if (skin == null || animal.func_70631_g_() || skin.isSheared()) {
			return;
		}

		// Canceled on both sides before the side check, so no other handling of this click runs on
		// either side.
		event.setCanceled(true);
		event.setCancellationResult(EnumActionResult.SUCCESS);
		World world = target.field_70170_p;
		// The client only swings the arm; all state changes happen on the server and reach clients
		// through syncState.
		if (world.field_72995_K) {
			player.func_184609_a(event.getHand());
			return;
		}

		skin.setSheared(true);
		skin.setRegrowTicks(REGROW_TICKS);
		int count = 1 + world.field_73012_v.nextInt(3);
		ItemStack drop = new ItemStack(
				target instanceof EntityCow ? Items.field_151116_aA : Items.field_151008_G,
				count);
		animal.func_70099_a(drop, 1.0F);
		world.func_184148_a(null, target.field_70165_t, target.field_70163_u, target.field_70161_v,
				SoundEvents.field_187763_eJ, SoundCategory.PLAYERS, 1.0F, 1.0F);
		stack.func_77972_a(1, player);
		syncState(target, skin);
	}

	@SubscribeEvent
	public void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
		EntityLivingBase entity = event.getEntityLiving();
		// The countdown runs only on the server; clients learn the result from the packet sent
		// when it reaches zero.
		if (entity.field_70170_p.field_72995_K || !isTarget(entity)) {
			return;
		}
		SkinCapability.ISkinState skin = entity.getCapability(SkinCapability.SKIN_CAP, null);
		if (skin == null || !skin.isSheared()) {
			return;
		}
		// Example: 12000 after shearing reaches 0 on the 12000th tick, which clears the flag and
		// syncs once.
		int remaining = skin.getRegrowTicks() - 1;
		skin.setRegrowTicks(remaining);
		if (remaining <= 0) {
			skin.setSheared(false);
			syncState(entity, skin);
		}
	}

	@SubscribeEvent
	public void onStartTracking(PlayerEvent.StartTracking event) {
		Entity target = event.getTarget();
		// Lets a player who comes into range see an already-sheared animal correctly, since
		// earlier syncs reached only players tracking it at that time.
		if (!isTarget(target) || !(event.getEntityPlayer() instanceof EntityPlayerMP)) {
			return;
		}
		SkinCapability.ISkinState skin = target.getCapability(SkinCapability.SKIN_CAP, null);
		if (skin != null) {
			NetworkHandler.CHANNEL.sendTo(
					new SPacketSkinState(target.func_145782_y(), skin.isSheared()),
					(EntityPlayerMP) event.getEntityPlayer());
		}
	}

	private static void syncState(Entity entity, SkinCapability.ISkinState skin) {
		NetworkHandler.CHANNEL.sendToAllTracking(
				new SPacketSkinState(entity.func_145782_y(), skin.isSheared()), entity);
	}
}
