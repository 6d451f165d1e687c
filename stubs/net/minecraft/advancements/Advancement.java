// Stand-in for Minecraft's Advancement (host class, not part of the mod).
package net.minecraft.advancements;

import java.util.Map;
import net.minecraft.util.ResourceLocation;

public class Advancement {
	private final ResourceLocation id;
	private final Map<String, Criterion> criteria;
	private final String[][] requirements;

	/**
	 * No parent, display or rewards here, unlike Minecraft's constructor.
	 */
	public Advancement(ResourceLocation id, Map<String, Criterion> criteria, String[][] requirements) {
		this.id = id;
		this.criteria = criteria;
		this.requirements = requirements;
	}
	public ResourceLocation func_192067_g() { return id; }
	public Map<String, Criterion> func_192073_f() { return criteria; }
	public String[][] func_192074_h() { return requirements; }
}
