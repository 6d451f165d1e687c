// Stand-in for Minecraft's InventoryPlayer (host class, not part of the mod).
package net.minecraft.entity.player;

import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class InventoryPlayer {
	public final NonNullList<ItemStack> mainInventory = NonNullList.withSize(36, ItemStack.field_190927_a);
	public final NonNullList<ItemStack> field_70460_b = NonNullList.withSize(4, ItemStack.field_190927_a);

	/**
	 * Fills the first empty slot without merging, unlike Minecraft.
	 */
	public boolean func_70441_a(ItemStack stack) {
		int slot = mainInventory.indexOf(ItemStack.field_190927_a);
		if (slot < 0) return false;
		mainInventory.set(slot, stack);
		return true;
	}
}
