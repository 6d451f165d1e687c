/*
 * Keeps idle horses in place. On each living-update tick, a horse that passes the three checks
 * below has its navigation cleared and its horizontal motion zeroed, so it neither walks off nor
 * drifts.
 */
package org.brilatra.teamplay.animals;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.AbstractHorse;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class HorseHitchHandler {

	@SubscribeEvent
	public void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
		EntityLivingBase entity = event.getEntityLiving();
		if (!(entity instanceof AbstractHorse)) {
			return;
		}
		AbstractHorse horse = (AbstractHorse) entity;
		// A saddled horse with no rider and no leash stays where it was left.
		if (!horse.func_110257_ck()) {
			return;
		}
		Entity rider = horse.func_184179_bs();
		if (rider != null) {
			return;
		}
		if (horse.func_110167_bD()) {
			return;
		}
		// Vertical motion is left alone, so a horse held this way still falls or sinks normally.
		horse.func_70661_as().func_75499_g();
		horse.field_70159_w = 0.0;
		horse.field_70179_y = 0.0;
	}
}
