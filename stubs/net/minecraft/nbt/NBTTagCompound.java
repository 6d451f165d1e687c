// Stand-in for Minecraft's NBTTagCompound (host class, not part of the mod).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class NBTTagCompound extends NBTBase {
	private final Map<String, Object> values = new LinkedHashMap<>();

	/**
	 * A value of another type makes these getters throw ClassCastException here, while the game's
	 * getters return the default for a wrong type.
	 */
	private Object get(String key, Object missing) { return values.getOrDefault(key, missing); }
	public void func_74757_a(String key, boolean value) { values.put(key, value); }
	public boolean func_74767_n(String key) { return (Boolean) get(key, false); }
	public void func_74768_a(String key, int value) { values.put(key, value); }
	public int func_74762_e(String key) { return (Integer) get(key, 0); }
	public void func_74772_a(String key, long value) { values.put(key, value); }
	public long func_74763_f(String key) { return (Long) get(key, 0L); }
	public void func_74778_a(String key, String value) { values.put(key, value); }
	public String func_74779_i(String key) { return (String) get(key, ""); }
	public void func_74782_a(String key, NBTBase tag) { values.put(key, tag); }
	public NBTTagList func_150295_c(String key, int type) { return (NBTTagList) get(key, new NBTTagList()); }
	public void func_186854_a(String key, UUID id) {
		func_74772_a(key + "Most", id.getMostSignificantBits());
		func_74772_a(key + "Least", id.getLeastSignificantBits());
	}
	public UUID func_186857_a(String key) { return new UUID(func_74763_f(key + "Most"), func_74763_f(key + "Least")); }
	public boolean func_186855_b(String key) { return values.get(key + "Most") instanceof Long && values.get(key + "Least") instanceof Long; }
}
