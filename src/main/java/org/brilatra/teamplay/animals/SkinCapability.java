/*
 * Defines the per-entity skin state used by the shearing handler, a sheared flag plus a regrow
 * countdown, and wires it into Forge capabilities. register must run before entities attach it,
 * after which Forge fills SKIN_CAP. Each attached Provider owns one SkinState, and saving or
 * loading an entity passes that state through Storage as an NBT compound.
 */
package org.brilatra.teamplay.animals;

import javax.annotation.Nullable;

import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;

import org.brilatra.teamplay.TeamPlay;

public final class SkinCapability {

	private SkinCapability() {
	}

	/**
	 * Key under which the Provider is attached; it must stay the same for saved entities to load
	 * their state back.
	 */
	public static final ResourceLocation KEY = new ResourceLocation(TeamPlay.MODID, "skin_state");

	/**
	 * Forge sets this after register has run; before that it is null.
	 */
	@CapabilityInject(ISkinState.class)
	public static final Capability<ISkinState> SKIN_CAP = null;

	public static void register() {
		CapabilityManager.INSTANCE.register(ISkinState.class, new Storage(), SkinState::new);
	}

	public interface ISkinState {
		boolean isSheared();

		void setSheared(boolean sheared);

		int getRegrowTicks();

		void setRegrowTicks(int ticks);
	}

	/**
	 * A new state starts unsheared with a zero countdown.
	 */
	public static class SkinState implements ISkinState {
		private boolean sheared;
		private int regrowTicks;

		@Override
		public boolean isSheared() {
			return sheared;
		}

		@Override
		public void setSheared(boolean sheared) {
			this.sheared = sheared;
		}

		@Override
		public int getRegrowTicks() {
			return regrowTicks;
		}

		@Override
		public void setRegrowTicks(int ticks) {
			this.regrowTicks = ticks;
		}
	}

	public static class Storage implements Capability.IStorage<ISkinState> {
		@Override
		public NBTBase writeNBT(Capability<ISkinState> capability, ISkinState instance, EnumFacing side) {
			NBTTagCompound tag = new NBTTagCompound();
			tag.func_74757_a("sheared", instance.isSheared());
			tag.func_74768_a("regrow", instance.getRegrowTicks());
			return tag;
		}

		@Override
		public void readNBT(Capability<ISkinState> capability, ISkinState instance, EnumFacing side, NBTBase nbt) {
			NBTTagCompound tag = (NBTTagCompound) nbt;
			instance.setSheared(tag.func_74767_n("sheared"));
			instance.setRegrowTicks(tag.func_74762_e("regrow"));
		}
	}

	public static class Provider implements ICapabilitySerializable<NBTTagCompound> {
		private final ISkinState instance = new SkinState();

		@Override
		public boolean hasCapability(Capability<?> capability, @Nullable EnumFacing facing) {
			return capability == SKIN_CAP;
		}

		@Nullable
		@Override
		public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing) {
			return capability == SKIN_CAP ? SKIN_CAP.cast(instance) : null;
		}

		@Override
		public NBTTagCompound serializeNBT() {
			// Goes through Storage so saved entities and the capability share one NBT layout.
			return (NBTTagCompound) SKIN_CAP.getStorage().writeNBT(SKIN_CAP, instance, null);
		}

		@Override
		public void deserializeNBT(NBTTagCompound nbt) {
			SKIN_CAP.getStorage().readNBT(SKIN_CAP, instance, null, nbt);
		}
	}
}
