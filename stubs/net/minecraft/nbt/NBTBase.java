// Stand-in for Minecraft's NBTBase (host class, not part of the mod).
package net.minecraft.nbt;

public abstract class NBTBase {
}
