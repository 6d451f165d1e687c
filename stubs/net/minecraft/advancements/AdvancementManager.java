// Stand-in for Minecraft's AdvancementManager (host class, not part of the mod).
package net.minecraft.advancements;

import net.minecraft.util.ResourceLocation;

public class AdvancementManager {
	public final AdvancementList list = new AdvancementList();

	public Iterable<Advancement> func_192780_b() { return list.func_192089_c(); }
	public Advancement func_192778_a(ResourceLocation id) { return list.func_192084_a(id); }
}
