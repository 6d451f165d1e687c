// Stand-in for Minecraft's World (host class, not part of the mod).
package net.minecraft.world;

import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.storage.MapStorage;
import net.minecraft.world.storage.WorldInfo;

public abstract class World {
	public final boolean field_72995_K;
	public WorldProvider field_73011_w;
	public Random field_73012_v = new Random();
	public List<EntityPlayer> field_73010_i = new ArrayList<>();
	public final List<Entity> entities = new ArrayList<>();
	public final Map<BlockPos, Material> blocks = new HashMap<>();
	public final List<SoundEvent> sounds = new ArrayList<>();
	public long totalTime, worldTime;
	private final WorldInfo info = new WorldInfo();
	private final MapStorage storage = new MapStorage();

	protected World(boolean remote, int dimension) {
		field_72995_K = remote;
		field_73011_w = new WorldProvider(DimensionType.byId(dimension));
	}

	public void addEntity(Entity entity) {
		entities.add(entity);
		if (entity instanceof EntityPlayer) field_73010_i.add((EntityPlayer) entity);
	}
	public void setMaterial(BlockPos pos, Material material) { blocks.put(new BlockPos(pos.getX(), pos.getY(), pos.getZ()), material); }
	public long func_82737_E() { return totalTime; }
	public long func_72820_D() { return worldTime; }
	public void func_72877_b(long time) { worldTime = time; }
	/**
	 * Here day is the first half of each 24000-tick cycle; the game judges it by sky darkness
	 * instead.
	 */
	public boolean func_72935_r() { return worldTime % 24000L < 12000L; }
	public WorldInfo func_72912_H() { return info; }
	public MapStorage func_175693_T() { return storage; }
	public <T extends Entity> List<T> func_175644_a(Class<? extends T> type, Predicate<? super T> filter) {
		return func_175647_a(type, null, filter);
	}
	@SuppressWarnings("unchecked")
	public <T extends Entity> List<T> func_175647_a(Class<? extends T> type, AxisAlignedBB box, Predicate<? super T> filter) {
		return entities.stream().filter(e -> type.isInstance(e) && (box == null || box.intersects(e.func_174813_aQ())) && filter.test((T) e))
				.map(e -> (T) e).collect(Collectors.toList());
	}
	public IBlockState func_180495_p(BlockPos pos) {
		Material material = blocks.getOrDefault(new BlockPos(pos.getX(), pos.getY(), pos.getZ()), Material.AIR);
		return () -> material;
	}
	/**
	 * Only records the sound; position, category, volume and pitch are ignored.
	 */
	public void func_184148_a(EntityPlayer player, double x, double y, double z, SoundEvent sound, SoundCategory category, float volume, float pitch) { sounds.add(sound); }
	/**
	 * Only full-cube solid blocks count here; the game also adds entity and world-border boxes.
	 */
	public List<AxisAlignedBB> func_184144_a(Entity entity, AxisAlignedBB box) {
		List<AxisAlignedBB> out = new ArrayList<>();
		blocks.forEach((pos, material) -> {
			AxisAlignedBB block = new AxisAlignedBB(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1);
			if (material.solid && block.intersects(box)) out.add(block);
		});
		return out;
	}
	public Entity func_73045_a(int id) {
		for (Entity e : entities) if (e.func_145782_y() == id) return e;
		return null;
	}
}
