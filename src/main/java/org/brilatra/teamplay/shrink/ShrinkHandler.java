/*
 * Keeps a per-player shrunk flag, held in a capability on each player entity, in step with the
 * hitbox, the equipped items and what clients see. On the server, each end-of-tick pass may force
 * the player back to full size, then applies the size and moves armour and Galacticraft gear into
 * or out of the capability's stashes to match the flag. Toggle requests, tracking, login, respawn
 * and dimension changes send SPacketShrinkState so clients apply the same size. Non-death clones
 * copy the stored state, and death first hands stashed items back to the player, because the death
 * clone starts with fresh state.
 */
package org.brilatra.teamplay.shrink;

import baubles.api.BaublesApi;

import micdoodle8.mods.galacticraft.core.entities.player.GCPlayerStats;
import micdoodle8.mods.galacticraft.core.inventory.InventoryExtended;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.brilatra.teamplay.net.NetworkHandler;
import org.brilatra.teamplay.net.SPacketShrinkState;

/** Shrink lifecycle: toggling, armour stashing, hitbox sync and persistence. */
public class ShrinkHandler {

    @SubscribeEvent
    public void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // Only players get a provider, so every getCapability lookup in this class null-checks its
        // result.
        if (event.getObject() instanceof EntityPlayer) {
            event.addCapability(ShrinkCapability.KEY, new ShrinkCapability.Provider());
        }
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The START phase returns, so the checks run once per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        EntityPlayer player = event.player;
        ShrinkCapability.IShrinkState state = player.getCapability(ShrinkCapability.SHRINK_CAP, null);
        // With no state, or when func_70608_bn() is true, nothing changes this tick, not even the
        // size.
        if (state == null || player.func_70608_bn()) {
            return;
        }
        // This branch only makes the hitbox follow the flag that packets set; the stand-up rules
        // and the stashing below run on the other side alone, so items move in one place.
        if (player.field_70170_p.field_72995_K) {
            ShrinkSize.applySize(player, state.isShrunk());
            return;
        }

        // A local copy lets the stand-up checks and the stash step see a stand-up made earlier in
        // this same tick.
        boolean shrunk = state.isShrunk();

        // Armour was put on while shrunk: forcibly stand up.
        if (shrunk && state.isArmorStashed() && hasEquippedEquipment(player)) {
            state.setShrunk(false);
            shrunk = false;
            broadcast(player, false);
        }
        // The ring was removed or we started flying: stand up if there is room.
        if (shrunk && (!isWearingRing(player) || isFlying(player)) && ShrinkSize.canStandUp(player)) {
            state.setShrunk(false);
            shrunk = false;
            broadcast(player, false);
        }

        // This is called every tick; applySize returns early when the size already matches.
        ShrinkSize.applySize(player, shrunk);

        // Both branches are keyed on a mismatch between the two flags, so each runs once per
        // change of state.
        if (shrunk && !state.isArmorStashed()) {
            stashArmor(player, state);
        } else if (!shrunk && state.isArmorStashed()) {
            restoreArmor(player, state);
        }
    }

    /** Handles the client's toggle request, checking ring, flight and headroom. */
    public static void handleToggleRequest(EntityPlayerMP player) {
        // The ring is required to toggle in either direction.
        if (!isWearingRing(player)) {
            return;
        }
        ShrinkCapability.IShrinkState state = player.getCapability(ShrinkCapability.SHRINK_CAP, null);
        if (state == null) {
            return;
        }
        boolean target = !state.isShrunk();
        // Shrinking is refused while flying, and standing up is refused without room. The stash
        // itself waits for the next server tick.
        if (target && isFlying(player)) {
            return;
        }
        if (!target && !ShrinkSize.canStandUp(player)) {
            return;
        }
        state.setShrunk(target);
        ShrinkSize.applySize(player, target);
        broadcast(player, target);
    }

    @SubscribeEvent
    public void onStartTracking(PlayerEvent.StartTracking event) {
        Entity target = event.getTarget();
        // This only runs when a server player starts seeing another player, and sends that one
        // watcher the target's current flag.
        if (!(target instanceof EntityPlayer) || !(event.getEntityPlayer() instanceof EntityPlayerMP)) {
            return;
        }
        ShrinkCapability.IShrinkState state = target.getCapability(ShrinkCapability.SHRINK_CAP, null);
        if (state != null) {
            NetworkHandler.CHANNEL.sendTo(new SPacketShrinkState(target.func_145782_y(), state.isShrunk()),
                    (EntityPlayerMP) event.getEntityPlayer());
        }
    }

    @SubscribeEvent
    public void onLoggedIn(net.minecraftforge.fml.common.gameevent.PlayerEvent.PlayerLoggedInEvent event) {
        // The login, respawn and dimension handlers all resend the flag to the player, so their
        // own client resizes.
        syncSelf(event.player);
    }

    @SubscribeEvent
    public void onRespawn(net.minecraftforge.fml.common.gameevent.PlayerEvent.PlayerRespawnEvent event) {
        syncSelf(event.player);
    }

    @SubscribeEvent
    public void onChangedDimension(net.minecraftforge.fml.common.gameevent.PlayerEvent.PlayerChangedDimensionEvent event) {
        syncSelf(event.player);
    }

    @SubscribeEvent
    public void onClone(PlayerEvent.Clone event) {
        // Only non-death clones copy the state: the flag, the stashed flag and both stashes. On
        // death, onDeath has already returned the stash to the inventory.
        if (event.isWasDeath()) {
            return;
        }
        // Writing the old state to NBT and reading it into the new one copies every stored field
        // in a single step.
        ShrinkCapability.IShrinkState oldState = event.getOriginal()
                .getCapability(ShrinkCapability.SHRINK_CAP, null);
        ShrinkCapability.IShrinkState newState = event.getEntityPlayer()
                .getCapability(ShrinkCapability.SHRINK_CAP, null);
        if (oldState != null && newState != null) {
            ShrinkCapability.SHRINK_CAP.getStorage().readNBT(ShrinkCapability.SHRINK_CAP, newState, null,
                    ShrinkCapability.SHRINK_CAP.getStorage().writeNBT(ShrinkCapability.SHRINK_CAP, oldState, null));
        }
    }

    private static void syncSelf(EntityPlayer player) {
        // This reaches only the player themself; trackers are covered by onStartTracking and
        // broadcast.
        if (!(player instanceof EntityPlayerMP)) {
            return;
        }
        ShrinkCapability.IShrinkState state = player.getCapability(ShrinkCapability.SHRINK_CAP, null);
        if (state != null) {
            ShrinkSize.applySize(player, state.isShrunk());
            NetworkHandler.CHANNEL.sendTo(new SPacketShrinkState(player.func_145782_y(), state.isShrunk()),
                    (EntityPlayerMP) player);
        }
    }

    private static void broadcast(EntityPlayer player, boolean shrunk) {
        SPacketShrinkState packet = new SPacketShrinkState(player.func_145782_y(), shrunk);
        // Watchers get the packet from sendToAllTracking, and the player gets a separate copy
        // below.
        NetworkHandler.CHANNEL.sendToAllTracking(packet, player);
        if (player instanceof EntityPlayerMP) {
            NetworkHandler.CHANNEL.sendTo(packet, (EntityPlayerMP) player);
        }
    }

    private static boolean isWearingRing(EntityPlayer player) {
        // isBaubleEquipped returns a slot index, or -1 when the ring is absent.
        return BaublesApi.isBaubleEquipped(player, ModItems.SHRINK_RING) >= 0;
    }

    private static boolean hasEquippedEquipment(EntityPlayer player) {
        // Any non-empty stack in field_70460_b or in the Galacticraft gear counts as equipment.
        for (ItemStack piece : player.field_71071_by.field_70460_b) {
            if (!piece.func_190926_b()) {
                return true;
            }
        }
        InventoryExtended galacticraftGear = getGalacticraftGear(player);
        if (galacticraftGear != null) {
            for (ItemStack piece : galacticraftGear.stacks) {
                if (!piece.func_190926_b()) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isFlying(EntityPlayer player) {
        // This is true when func_184613_cA() holds, or when field_75100_b is set while
        // field_70122_E is false.
        return player.func_184613_cA() || (player.field_71075_bZ.field_75100_b && !player.field_70122_E);
    }

    @SubscribeEvent
    public void onDeath(LivingDeathEvent event) {
        // Only the server side restores items.
        if (!(event.getEntity() instanceof EntityPlayer) || event.getEntity().field_70170_p.field_72995_K) {
            return;
        }
        EntityPlayer player = (EntityPlayer) event.getEntity();
        ShrinkCapability.IShrinkState state = player.getCapability(ShrinkCapability.SHRINK_CAP, null);
        // onClone skips the copy on death, so items left in the old player's stash would not reach
        // the new player.
        if (state != null && state.isArmorStashed()) {
            restoreArmor(player, state);
        }
    }

    private static void stashArmor(EntityPlayer player, ShrinkCapability.IShrinkState state) {
        ItemStack[] stash = state.getStashedArmor();
        // The stash length bounds the loop, so field_70460_b needs at least that many slots. Each
        // piece is moved into the stash and its slot is emptied.
        for (int i = 0; i < stash.length; i++) {
            stash[i] = player.field_71071_by.field_70460_b.get(i);
            player.field_71071_by.field_70460_b.set(i, ItemStack.field_190927_a);
        }
        InventoryExtended galacticraftGear = getGalacticraftGear(player);
        // Without gear, the gear stash is left as it is, but the stashed flag is still set.
        if (galacticraftGear != null) {
            ItemStack[] gearStash = state.getStashedGalacticraftGear();
            for (int i = 0; i < gearStash.length; i++) {
                gearStash[i] = galacticraftGear.stacks.get(i);
                galacticraftGear.stacks.set(i, ItemStack.field_190927_a);
            }
        }
        state.setArmorStashed(true);
    }

    private static void restoreArmor(EntityPlayer player, ShrinkCapability.IShrinkState state) {
        ItemStack[] stash = state.getStashedArmor();
        // Each entry is cleared before it is placed. For example, if a stashed helmet's slot is
        // now filled by another helmet, the stashed one goes to the main inventory through
        // func_70441_a, or is dropped with func_71019_a if that returns false.
        for (int i = 0; i < stash.length; i++) {
            ItemStack piece = stash[i];
            stash[i] = ItemStack.field_190927_a;
            if (piece.func_190926_b()) {
                continue;
            }
            if (player.field_71071_by.field_70460_b.get(i).func_190926_b()) {
                player.field_71071_by.field_70460_b.set(i, piece);
            } else if (!player.field_71071_by.func_70441_a(piece)) {
                player.func_71019_a(piece, false);
            }
        }
        InventoryExtended galacticraftGear = getGalacticraftGear(player);
        // The gear stash is emptied even when gear is null now; its items then go to the main
        // inventory or are dropped.
        ItemStack[] gearStash = state.getStashedGalacticraftGear();
        for (int i = 0; i < gearStash.length; i++) {
            ItemStack piece = gearStash[i];
            gearStash[i] = ItemStack.field_190927_a;
            if (piece.func_190926_b()) {
                continue;
            }
            if (galacticraftGear != null && galacticraftGear.stacks.get(i).func_190926_b()) {
                galacticraftGear.stacks.set(i, piece);
            } else if (!player.field_71071_by.func_70441_a(piece)) {
                player.func_71019_a(piece, false);
            }
        }
        state.setArmorStashed(false);
    }

    private static InventoryExtended getGalacticraftGear(EntityPlayer player) {
        // This check keeps GCPlayerStats from being called when Galacticraft is not loaded.
        if (!Loader.isModLoaded("galacticraftcore")) {
            return null;
        }
        GCPlayerStats stats = GCPlayerStats.get(player);
        // Returns null without Galacticraft or when the player has no GCPlayerStats; callers then
        // skip gear.
        return stats == null ? null : stats.getExtendedInventory();
    }
}
