// Stand-in for Minecraft's ISound (host interface, not part of the mod).
package net.minecraft.client.audio;

public interface ISound {
}
