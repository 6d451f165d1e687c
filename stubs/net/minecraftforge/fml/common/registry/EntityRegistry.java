// Stand-in for Forge's EntityRegistry (host class, not part of the mod): keeps mod entities by registry name.
package net.minecraftforge.fml.common.registry;

import java.util.*;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class EntityRegistry {
	/** Registry name to (class, name, id, mod, tracking range, update frequency, velocity updates). */
	public static final Map<ResourceLocation, List<Object>> entries = new HashMap<>();

	public static void registerModEntity(ResourceLocation registryName, Class<? extends Entity> entityClass, String entityName, int id, Object mod, int trackingRange, int updateFrequency, boolean sendsVelocityUpdates) {
		entries.put(registryName, Arrays.asList(entityClass, entityName, id, mod, trackingRange, updateFrequency, sendsVelocityUpdates));
	}
	/** Builds the entity registered under this id in a world, as the game does when it loads a saved entity; null when unknown. */
	public static Entity create(ResourceLocation id, World world) throws ReflectiveOperationException {
		List<Object> entry = entries.get(id);
		return entry == null ? null : ((Class<?>) entry.get(0)).asSubclass(Entity.class).getConstructor(World.class).newInstance(world);
	}
}
