// Stand-in for Minecraft's MapStorage (host class, not part of the mod).
package net.minecraft.world.storage;

import java.util.HashMap;
import java.util.Map;

public class MapStorage {
	public final Map<String, WorldSavedData> data = new HashMap<>();

	public WorldSavedData func_75742_a(Class<? extends WorldSavedData> type, String name) { return data.get(name); }
	public void func_75745_a(String name, WorldSavedData value) { data.put(name, value); }
}
