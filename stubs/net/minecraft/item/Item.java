// Stand-in for Minecraft's Item (host class, not part of the mod).
package net.minecraft.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Item extends IForgeRegistryEntry.Impl<Item> {
	/** The item registry, filled by the host's items and by RegistryEvent.Register. */
	public static final Map<ResourceLocation, Item> REGISTRY = new HashMap<>();
	public String translationKey;
	public CreativeTabs creativeTab;
	public int maxStackSize = 64, maxDamage;

	public Item func_77655_b(String key) { translationKey = key; return this; }
	public Item func_77637_a(CreativeTabs tab) { creativeTab = tab; return this; }
	public Item func_77625_d(int size) { maxStackSize = size; return this; }
}
