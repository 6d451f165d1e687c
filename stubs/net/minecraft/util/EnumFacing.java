// Stand-in for Minecraft's EnumFacing (host enum, not part of the mod).
package net.minecraft.util;

public enum EnumFacing { DOWN, UP, NORTH, SOUTH, WEST, EAST }
