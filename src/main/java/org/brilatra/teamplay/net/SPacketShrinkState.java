/*
 * Tells clients that one player's shrink state changed, sending the entity id as a 4-byte int and
 * the new state as a boolean. On arrival, the handler gives func_152344_a a task that looks the
 * entity up in the current client world. For a player, the task stores the flag in the shrink
 * capability, if present, and applies the matching size through ShrinkSize.applySize.
 */
package org.brilatra.teamplay.net;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.brilatra.teamplay.shrink.ShrinkCapability;
import org.brilatra.teamplay.shrink.ShrinkSize;

/**
 * Server → Client: a player's shrink state has changed.
 */
public class SPacketShrinkState implements IMessage {

    /**
     * Entity ids are only meaningful within one world, so a lookup can find nothing if the entity
     * is not loaded on this client.
     */
    private int     entityId;
    private boolean shrunk;

    public SPacketShrinkState() {}

    public SPacketShrinkState(final int entityId, final boolean shrunk) {
        this.entityId = entityId;
        this.shrunk   = shrunk;
    }

    @Override public void fromBytes(ByteBuf buf) {
        // Read order must match toBytes: int first, then the boolean.
        entityId = buf.readInt();
        shrunk   = buf.readBoolean();
    }

    @Override public void toBytes(ByteBuf buf) {
        buf.writeInt(entityId);
        buf.writeBoolean(shrunk);
    }

    public static class Handler implements IMessageHandler<SPacketShrinkState, IMessage> {
        @SideOnly(Side.CLIENT)
        @Override
        public IMessage onMessage(final SPacketShrinkState msg, final MessageContext ctx) {
            Minecraft mc = Minecraft.func_71410_x();
            mc.func_152344_a(() -> {
                WorldClient world = mc.field_71441_e;
                // With no world loaded the update is dropped.
                if (world == null) return;
                Entity e = world.func_73045_a(msg.entityId);
                // Also covers a missing entity, since instanceof is false for null; non-player
                // entities are ignored.
                if (!(e instanceof EntityPlayer)) return;
                ShrinkCapability.IShrinkState state = e.getCapability(ShrinkCapability.SHRINK_CAP, null);
                // A player without the capability still gets its size applied on the next line, so
                // size and stored flag can differ in that case.
                if (state != null) state.setShrunk(msg.shrunk);
                ShrinkSize.applySize((EntityPlayer) e, msg.shrunk);
            });
            return null;
        }
    }
}
