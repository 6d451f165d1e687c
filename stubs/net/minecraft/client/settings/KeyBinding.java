// Stand-in for Minecraft's KeyBinding (host class, not part of the mod).
package net.minecraft.client.settings;

public class KeyBinding {
	public final String description, category;
	public final int keyCode;
	public int pressTime;

	public KeyBinding(String description, int keyCode, String category) {
		this.description = description;
		this.keyCode = keyCode;
		this.category = category;
	}
	public boolean func_151468_f() {
		if (pressTime == 0) return false;
		pressTime--;
		return true;
	}
}
