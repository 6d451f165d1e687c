// Stand-in for Minecraft's AdvancementProgress (host class, not part of the mod).
package net.minecraft.advancements;

import java.util.*;

public class AdvancementProgress {
	private final Set<String> criteria = new LinkedHashSet<>();
	private final Set<String> completed = new LinkedHashSet<>();
	private String[][] requirements = new String[0][];

	/**
	 * Unlike Minecraft, completed criteria missing from the new map stay completed here.
	 */
	public void func_192099_a(Map<String, Criterion> criteria, String[][] requirements) {
		this.criteria.clear();
		this.criteria.addAll(criteria.keySet());
		this.requirements = requirements;
	}
	public boolean func_192109_a(String criterion) { return criteria.contains(criterion) && completed.add(criterion); }
	public Iterable<String> func_192102_e() { return completed; }
	public boolean isDone() {
		for (String[] group : requirements) if (Collections.disjoint(Arrays.asList(group), completed)) return false;
		return requirements.length > 0;
	}
}
