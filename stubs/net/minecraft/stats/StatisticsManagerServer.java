// Stand-in for Minecraft's StatisticsManagerServer (host class, not part of the mod).
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

public class StatisticsManagerServer {
	public final Map<StatBase, Integer> values = new HashMap<>();

	public int func_77444_a(StatBase stat) { return values.getOrDefault(stat, 0); }
}
