// Stand-in for Minecraft's Items (host class, not part of the mod).
package net.minecraft.init;

import net.minecraft.item.Item;

public class Items {
	public static final Item field_151116_aA = vanilla("leather");
	public static final Item field_151008_G = vanilla("feather");

	private static Item vanilla(String name) {
		Item item = new Item().setRegistryName("minecraft", name);
		Item.REGISTRY.put(item.getRegistryName(), item);
		return item;
	}
}
