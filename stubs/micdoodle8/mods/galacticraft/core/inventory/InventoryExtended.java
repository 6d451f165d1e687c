// Stand-in for Galacticraft's InventoryExtended (host class, not part of the mod): 11 gear slots.
package micdoodle8.mods.galacticraft.core.inventory;

import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class InventoryExtended {
	public NonNullList<ItemStack> stacks = NonNullList.withSize(11, ItemStack.field_190927_a);
}
