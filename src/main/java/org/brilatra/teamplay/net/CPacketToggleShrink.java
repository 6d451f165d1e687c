/*
 * Carries an empty client request to flip the sender's shrink state. The handler passes the
 * sending player to ShrinkHandler.handleToggleRequest inside a task given to func_152344_a on that
 * player's func_71121_q() object, and sends no direct response.
 */
package org.brilatra.teamplay.net;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

import org.brilatra.teamplay.shrink.ShrinkHandler;

/** Client → Server: toggle the sender's shrink state. */
public class CPacketToggleShrink implements IMessage {

    /**
     * No payload; the sender's identity comes from the connection, not from the message.
     */
    @Override public void fromBytes(ByteBuf buf) {}
    @Override public void toBytes(ByteBuf buf)   {}

    public static class Handler implements IMessageHandler<CPacketToggleShrink, IMessage> {
        @Override
        public IMessage onMessage(final CPacketToggleShrink msg, final MessageContext ctx) {
            final EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            player.func_71121_q().func_152344_a(() -> ShrinkHandler.handleToggleRequest(player));
            return null;
        }
    }
}
