// Stand-in for Minecraft's EntityLivingBase (host class, not part of the mod).
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

public abstract class EntityLivingBase extends Entity {
	public ItemStack mainHand = ItemStack.field_190927_a, offHand = ItemStack.field_190927_a;
	public boolean child, elytraFlying, sleeping;
	public final List<EnumHand> swings = new ArrayList<>();

	public EntityLivingBase(World world) { super(world); }
	public ItemStack func_184614_ca() { return mainHand; }
	public ItemStack func_184586_b(EnumHand hand) { return hand == EnumHand.MAIN_HAND ? mainHand : offHand; }
	/**
	 * Only records the hand, while Minecraft starts the swing animation and sends it to watching
	 * players.
	 */
	public void func_184609_a(EnumHand hand) { swings.add(hand); }
	public boolean func_70608_bn() { return sleeping; }
	public boolean func_184613_cA() { return elytraFlying; }
	public boolean func_70631_g_() { return child; }
}
