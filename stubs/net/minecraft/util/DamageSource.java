// Stand-in for Minecraft's DamageSource (host class, not part of the mod).
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class DamageSource {
	/**
	 * These carry only a name here; the game also marks fire, armour-bypassing and
	 * creative-harming sources.
	 */
	public static final DamageSource field_76372_a = new DamageSource("inFire", null, false);
	public static final DamageSource field_76370_b = new DamageSource("onFire", null, false);
	public static final DamageSource field_76371_c = new DamageSource("lava", null, false);
	public static final DamageSource field_76379_h = new DamageSource("fall", null, false);
	public static final DamageSource field_76369_e = new DamageSource("drown", null, false);
	public static final DamageSource field_76380_i = new DamageSource("outOfWorld", null, false);
	private final String type;
	private final Entity trueSource;
	private final boolean explosion;

	public DamageSource(String type, Entity trueSource, boolean explosion) {
		this.type = type;
		this.trueSource = trueSource;
		this.explosion = explosion;
	}
	public Entity func_76346_g() { return trueSource; }
	public String func_76355_l() { return type; }
	public boolean func_94541_c() { return explosion; }
}
