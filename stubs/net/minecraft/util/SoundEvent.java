// Stand-in for Minecraft's SoundEvent (host class, not part of the mod).
package net.minecraft.util;

public class SoundEvent {
	public final ResourceLocation name;

	public SoundEvent(ResourceLocation name) { this.name = name; }
}
