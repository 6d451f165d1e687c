// Stand-in for Minecraft's EnumActionResult (host enum, not part of the mod).
package net.minecraft.util;

public enum EnumActionResult { SUCCESS, PASS, FAIL }
