// Stand-in for Forge's IForgeRegistryEntry (host interface, not part of the mod).
package net.minecraftforge.registries;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.Loader;

public interface IForgeRegistryEntry<V> {
	ResourceLocation getRegistryName();

	class Impl<T extends IForgeRegistryEntry<T>> implements IForgeRegistryEntry<T> {
		private ResourceLocation registryName;

		/** A name with no domain takes the id of the mod being loaded. */
		public final T setRegistryName(String name) {
			return setRegistryName(name.contains(":") ? name.substring(0, name.indexOf(':')) : Loader.activeModId, name.substring(name.indexOf(':') + 1));
		}
		@SuppressWarnings("unchecked")
		public final T setRegistryName(String domain, String path) {
			registryName = new ResourceLocation(domain, path);
			return (T) this;
		}
		public final ResourceLocation getRegistryName() { return registryName; }
	}
}
