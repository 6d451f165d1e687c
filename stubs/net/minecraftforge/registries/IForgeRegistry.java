// Stand-in for Forge's IForgeRegistry (host interface, not part of the mod).
package net.minecraftforge.registries;

public interface IForgeRegistry<V extends IForgeRegistryEntry<V>> {
	void register(V value);
}
