// Stand-in for Galacticraft's GCPlayerStats (host class, not part of the mod).
package micdoodle8.mods.galacticraft.core.entities.player;

import java.util.Map;
import java.util.WeakHashMap;
import micdoodle8.mods.galacticraft.core.inventory.InventoryExtended;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

public class GCPlayerStats {
	private static final Map<Entity, GCPlayerStats> STATS = new WeakHashMap<>();
	private final InventoryExtended extendedInventory = new InventoryExtended();

	/**
	 * Kept in a static weak map here, not as Galacticraft's entity capability.
	 */
	public static GCPlayerStats get(Entity entity) { return entity instanceof EntityPlayer ? STATS.computeIfAbsent(entity, e -> new GCPlayerStats()) : null; }
	public InventoryExtended getExtendedInventory() { return extendedInventory; }
}
