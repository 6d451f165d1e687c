// Stand-in for Minecraft's AdvancementList (host class, not part of the mod).
package net.minecraft.advancements;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.util.ResourceLocation;

public class AdvancementList {
	public final Map<ResourceLocation, Advancement> advancements = new LinkedHashMap<>();

	public void add(Advancement advancement) { advancements.put(advancement.func_192067_g(), advancement); }
	public Iterable<Advancement> func_192089_c() { return advancements.values(); }
	public Advancement func_192084_a(ResourceLocation id) { return advancements.get(id); }
}
