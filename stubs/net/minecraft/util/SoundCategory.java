// Stand-in for Minecraft's SoundCategory (host enum, not part of the mod).
package net.minecraft.util;

public enum SoundCategory { MASTER, HOSTILE, NEUTRAL, PLAYERS, AMBIENT }
