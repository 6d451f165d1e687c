// Stand-in for the Baubles API's BaublesApi (host class, not part of the mod): 7 bauble slots per player.
package baubles.api;

import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class BaublesApi {
	/** Slot order: amulet, ring, ring, belt, head, body, charm. */
	private static final Map<EntityPlayer, NonNullList<ItemStack>> INVENTORIES = new WeakHashMap<>();

	public static NonNullList<ItemStack> getBaubles(EntityPlayer player) { return INVENTORIES.computeIfAbsent(player, p -> NonNullList.withSize(7, ItemStack.field_190927_a)); }
	public static int isBaubleEquipped(EntityPlayer player, Item bauble) {
		NonNullList<ItemStack> slots = getBaubles(player);
		for (int i = 0; i < slots.size(); i++) if (!slots.get(i).func_190926_b() && slots.get(i).func_77973_b() == bauble) return i;
		return -1;
	}
}
