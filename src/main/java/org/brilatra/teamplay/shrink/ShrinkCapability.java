/*
 * Defines and registers a Forge capability that records, per entity, whether it is shrunk, whether
 * its armour is stashed, and the stashed armour (4 slots) and Galacticraft gear (11 slots).
 * Provider owns one ShrinkState per attached entity and routes its saving and loading through
 * Storage. Storage writes two flags plus two NBT lists and reads them back by position. register
 * must run before the capability works; until Forge injects SHRINK_CAP it stays null, and isShrunk
 * then answers false.
 */
package org.brilatra.teamplay.shrink;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;

/**
 * Capability for tracking shrink state per entity
 */
public final class ShrinkCapability {

    private ShrinkCapability() {}

    public static final ResourceLocation KEY =
        new ResourceLocation("teamplay", "shrink_state");

    @CapabilityInject(IShrinkState.class)
    public static final Capability<IShrinkState> SHRINK_CAP = null;

    public static void register() {
        // ShrinkState::new is the default factory, so a new instance starts unshrunk with every
        // slot empty.
        CapabilityManager.INSTANCE.register(IShrinkState.class, new Storage(), ShrinkState::new);
    }

    public static boolean isShrunk(Entity entity) {
        // A null entity, or a capability that has not been injected yet, gives false instead of an
        // exception.
        if (entity == null || SHRINK_CAP == null) return false;
        IShrinkState state = entity.getCapability(SHRINK_CAP, null);
        // An entity that lacks the capability returns null here, which also counts as not shrunk.
        return state != null && state.isShrunk();
    }

    public interface IShrinkState {
        boolean isShrunk();
        void setShrunk(boolean shrunk);
        boolean isArmorStashed();
        void setArmorStashed(boolean stashed);
        ItemStack[] getStashedArmor();

        // Stashed Galacticraft gear pieces.
        ItemStack[] getStashedGalacticraftGear();
    }

    public static class ShrinkState implements IShrinkState {
        private boolean shrunk = false;
        private boolean armorStashed = false;
        /**
         * The slots hold the empty stack rather than null, so writeNBT can test each piece without
         * a null check.
         */
        private final ItemStack[] stashedArmor = new ItemStack[] {
            ItemStack.field_190927_a, ItemStack.field_190927_a, ItemStack.field_190927_a, ItemStack.field_190927_a
        };
        /**
         * The constructor fills all eleven slots with the empty stack for the same reason.
         */
        private final ItemStack[] stashedGalacticraftGear = new ItemStack[11];

        public ShrinkState() {
            for (int i = 0; i < stashedGalacticraftGear.length; i++) {
                stashedGalacticraftGear[i] = ItemStack.field_190927_a;
            }
        }

        @Override
        public boolean isShrunk() {
            return shrunk;
        }

        @Override
        public void setShrunk(boolean shrunk) {
            this.shrunk = shrunk;
        }

        @Override
        public boolean isArmorStashed() {
            return armorStashed;
        }

        @Override
        public void setArmorStashed(boolean stashed) {
            this.armorStashed = stashed;
        }

        @Override
        public ItemStack[] getStashedArmor() {
            // Returns the backing array itself, so callers edit stashed pieces in place; readNBT
            // relies on this to restore them.
            return stashedArmor;
        }

        @Override
        public ItemStack[] getStashedGalacticraftGear() {
            return stashedGalacticraftGear;
        }
    }

    public static class Storage implements Capability.IStorage<IShrinkState> {
        @Override
        public NBTBase writeNBT(Capability<IShrinkState> capability, IShrinkState instance, EnumFacing side) {
            NBTTagCompound tag = new NBTTagCompound();
            tag.func_74757_a("shrunk", instance.isShrunk());
            tag.func_74757_a("armorStashed", instance.isArmorStashed());

            // Save stashed armor
            NBTTagList armor = new NBTTagList();
            for (ItemStack piece : instance.getStashedArmor()) {
                // An empty piece is still written as an empty compound, so each list position
                // stays aligned with its slot index.
                NBTTagCompound pieceTag = new NBTTagCompound();
                if (!piece.func_190926_b()) {
                    piece.func_77955_b(pieceTag);
                }
                armor.func_74742_a(pieceTag);
            }
            tag.func_74782_a("stashedArmor", armor);

            // Save stashed Galacticraft gear pieces
            NBTTagList galacticraftGear = new NBTTagList();
            for (ItemStack piece : instance.getStashedGalacticraftGear()) {
                NBTTagCompound pieceTag = new NBTTagCompound();
                if (!piece.func_190926_b()) {
                    piece.func_77955_b(pieceTag);
                }
                galacticraftGear.func_74742_a(pieceTag);
            }
            tag.func_74782_a("stashedGalacticraftGear", galacticraftGear);

            return tag;
        }

        @Override
        public void readNBT(Capability<IShrinkState> capability, IShrinkState instance, EnumFacing side, NBTBase nbt) {
            // The cast assumes the tag came from writeNBT; any other NBT type throws
            // ClassCastException.
            NBTTagCompound tag = (NBTTagCompound) nbt;
            instance.setShrunk(tag.func_74767_n("shrunk"));
            instance.setArmorStashed(tag.func_74767_n("armorStashed"));

            // Load stashed armor
            ItemStack[] armor = instance.getStashedArmor();
            // Type 10 asks for a list of compounds; a missing key yields an empty list, so every
            // slot is cleared.
            NBTTagList armorList = tag.func_150295_c("stashedArmor", 10);
            for (int i = 0; i < armor.length; i++) {
                // Slots past the stored length are cleared. For example, a two-entry list restores
                // slots 0 and 1 and empties slots 2 and 3. Entries beyond four are ignored.
                if (i < armorList.func_74745_c()) {
                    // The empty compound saved for an empty slot reads back as an empty stack.
                    armor[i] = new ItemStack(armorList.func_150305_b(i));
                } else {
                    armor[i] = ItemStack.field_190927_a;
                }
            }

            // Load stashed Galacticraft gear pieces
            ItemStack[] galacticraftGear = instance.getStashedGalacticraftGear();
            NBTTagList gearList = tag.func_150295_c("stashedGalacticraftGear", 10);
            for (int i = 0; i < galacticraftGear.length; i++) {
                // Same positional restore as the armour; entries beyond eleven are ignored.
                if (i < gearList.func_74745_c()) {
                    galacticraftGear[i] = new ItemStack(gearList.func_150305_b(i));
                } else {
                    galacticraftGear[i] = ItemStack.field_190927_a;
                }
            }
        }
    }

    public static class Provider implements ICapabilitySerializable<NBTTagCompound> {
        /**
         * Each Provider owns its own state, so every attached entity gets an independent record.
         */
        private final IShrinkState instance = new ShrinkState();

        @Override
        public boolean hasCapability(Capability<?> capability, @Nullable EnumFacing facing) {
            // The facing is ignored; only the capability identity matters.
            return capability == SHRINK_CAP;
        }

        @Nullable
        @Override
        public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing) {
            return capability == SHRINK_CAP ? SHRINK_CAP.cast(instance) : null;
        }

        @Override
        public NBTTagCompound serializeNBT() {
            // Delegates to the registered Storage; the cast holds because Storage.writeNBT returns
            // a compound.
            return (NBTTagCompound) SHRINK_CAP.getStorage().writeNBT(SHRINK_CAP, instance, null);
        }

        @Override
        public void deserializeNBT(NBTTagCompound nbt) {
            SHRINK_CAP.getStorage().readNBT(SHRINK_CAP, instance, null, nbt);
        }
    }
}
