// Stand-in for Minecraft's Entity (host class, not part of the mod).
package net.minecraft.entity;

import java.util.*;
import net.minecraft.block.material.Material;
import net.minecraft.command.CommandResultStats;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class Entity implements ICommandSender, ICapabilityProvider {
	private static int nextId;
	/**
	 * Ids start at 1 here, while Minecraft's counter hands out 0 first.
	 */
	private int entityId = ++nextId;
	private final Map<ResourceLocation, ICapabilityProvider> capabilities;
	private AxisAlignedBB box = new AxisAlignedBB(0, 0, 0, 0, 0, 0);
	public final List<ITextComponent> messages = new ArrayList<>();
	public final Map<CommandResultStats.Type, Integer> commandStats = new EnumMap<>(CommandResultStats.Type.class);
	public UUID uuid = UUID.randomUUID();
	public String name = getClass().getSimpleName();
	public Entity passenger;
	public World field_70170_p;
	public double field_70165_t, field_70163_u, field_70161_v, field_70159_w, field_70181_x, field_70179_y;
	public float field_70143_R, field_70130_N = 0.6F, field_70131_O = 1.8F;
	public boolean field_70128_L, field_70122_E;

	public Entity(World world) {
		field_70170_p = world;
		AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(this);
		MinecraftForge.EVENT_BUS.post(event);
		capabilities = event.getCapabilities();
	}

	public void setEntityId(int id) { entityId = id; }
	public void setPosition(double x, double y, double z) {
		field_70165_t = x; field_70163_u = y; field_70161_v = z;
		float w = field_70130_N / 2;
		box = new AxisAlignedBB(x - w, y, z - w, x + w, y + field_70131_O, z + w);
	}
	public String func_70005_c_() { return name; }
	public int func_145782_y() { return entityId; }
	public UUID func_110124_au() { return uuid; }
	public AxisAlignedBB func_174813_aQ() { return box; }
	public void func_174826_a(AxisAlignedBB box) { this.box = box; }
	public void func_70106_y() { field_70128_L = true; }
	/**
	 * Checks only the block at the floored position, while Minecraft returns a per-tick flag from
	 * water overlapping the bounding box.
	 */
	public boolean func_70090_H() {
		BlockPos feet = new BlockPos(MathHelper.func_76128_c(field_70165_t), MathHelper.func_76128_c(field_70163_u), MathHelper.func_76128_c(field_70161_v));
		return field_70170_p.func_180495_p(feet).func_185904_a() == Material.field_151586_h;
	}
	public float func_70047_e() { return field_70131_O * 0.85F; }
	/**
	 * Returns any set passenger, while Minecraft's Entity always returns null here and only some
	 * subclasses name a controller.
	 */
	public Entity func_184179_bs() { return passenger; }
	public MinecraftServer func_184102_h() { return field_70170_p instanceof WorldServer ? ((WorldServer) field_70170_p).func_73046_m() : null; }
	/**
	 * Spawns even an empty stack, while Minecraft returns null for an empty stack.
	 */
	public EntityItem func_70099_a(ItemStack stack, float yOffset) {
		EntityItem item = new EntityItem(field_70170_p, field_70165_t, field_70163_u + yOffset, field_70161_v, stack);
		field_70170_p.addEntity(item);
		return item;
	}
	public void func_145747_a(ITextComponent message) { messages.add(message); }
	public void func_174794_a(CommandResultStats.Type type, int amount) { commandStats.put(type, amount); }
	public boolean hasCapability(Capability<?> capability, EnumFacing facing) { return getCapability(capability, facing) != null; }
	public <T> T getCapability(Capability<T> capability, EnumFacing facing) {
		for (ICapabilityProvider provider : capabilities.values()) {
			T found = provider.getCapability(capability, facing);
			if (found != null) return found;
		}
		return null;
	}
}
