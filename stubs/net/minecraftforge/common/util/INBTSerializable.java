// Stand-in for Forge's INBTSerializable (host interface, not part of the mod).
package net.minecraftforge.common.util;

import net.minecraft.nbt.NBTBase;

public interface INBTSerializable<T extends NBTBase> {
	T serializeNBT();
	void deserializeNBT(T nbt);
}
