// Stand-in for Minecraft's EnumHand (host enum, not part of the mod).
package net.minecraft.util;

public enum EnumHand { MAIN_HAND, OFF_HAND }
