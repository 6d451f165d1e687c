// Stand-in for Forge's Capability (host class, not part of the mod).
package net.minecraftforge.common.capabilities;

import java.util.concurrent.Callable;
import net.minecraft.nbt.NBTBase;
import net.minecraft.util.EnumFacing;

public class Capability<T> {
	public interface IStorage<T> {
		NBTBase writeNBT(Capability<T> capability, T instance, EnumFacing side);
		void readNBT(Capability<T> capability, T instance, EnumFacing side, NBTBase nbt);
	}

	public final String name;
	private final IStorage<T> storage;
	/**
	 * Forge keeps the factory private behind getDefaultInstance, which this stub lacks.
	 */
	public final Callable<? extends T> factory;

	Capability(String name, IStorage<T> storage, Callable<? extends T> factory) {
		this.name = name;
		this.storage = storage;
		this.factory = factory;
	}
	public IStorage<T> getStorage() { return storage; }
	@SuppressWarnings("unchecked")
	public <R> R cast(T instance) { return (R) instance; }
}
