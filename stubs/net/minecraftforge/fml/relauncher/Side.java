// Stand-in for Forge's Side (host enum, not part of the mod).
package net.minecraftforge.fml.relauncher;

public enum Side { CLIENT, SERVER }
