/*
 * Tells clients that one entity's sheared flag changed, sending its id as a 4-byte int and the
 * flag as a boolean. On arrival, the handler gives func_152344_a a task that finds the entity in
 * the current client world and writes the flag into its skin capability. Any entity type is
 * accepted, but only one carrying SkinCapability.SKIN_CAP is changed.
 */
package org.brilatra.teamplay.net;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.entity.Entity;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.brilatra.teamplay.animals.SkinCapability;

/** Server → Client: an entity's shear state has changed. */
public class SPacketSkinState implements IMessage {

    /**
     * A world-local entity id; it resolves only if that entity is loaded on this client.
     */
    private int     entityId;
    private boolean sheared;

    public SPacketSkinState() {}

    public SPacketSkinState(final int entityId, final boolean sheared) {
        this.entityId = entityId;
        this.sheared  = sheared;
    }

    @Override public void fromBytes(ByteBuf buf) {
        // Fields are read in the same order toBytes writes them: int, then boolean.
        entityId = buf.readInt();
        sheared  = buf.readBoolean();
    }

    @Override public void toBytes(ByteBuf buf) {
        buf.writeInt(entityId);
        buf.writeBoolean(sheared);
    }

    public static class Handler implements IMessageHandler<SPacketSkinState, IMessage> {
        @SideOnly(Side.CLIENT)
        @Override
        public IMessage onMessage(final SPacketSkinState msg, final MessageContext ctx) {
            Minecraft mc = Minecraft.func_71410_x();
            mc.func_152344_a(() -> {
                WorldClient world = mc.field_71441_e;
                // With no world loaded the update is dropped.
                if (world == null) return;
                Entity e = world.func_73045_a(msg.entityId);
                // An id that no loaded entity has ends the task without changes.
                if (e == null) return;
                SkinCapability.ISkinState skin = e.getCapability(SkinCapability.SKIN_CAP, null);
                // Entities without the skin capability are left unchanged.
                if (skin != null) skin.setSheared(msg.sheared);
            });
            return null;
        }
    }
}
