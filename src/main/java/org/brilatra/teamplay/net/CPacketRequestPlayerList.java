/*
 * Carries an empty client request for the list of TeamPlay players. The server-side handler takes
 * the sender from field_147369_b and that player's server. It then gives func_152344_a a task that
 * builds the list through ProgressCollector.listPlayers and sends it as an SPacketPlayerList to
 * that sender alone.
 */
package org.brilatra.teamplay.net;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

import org.brilatra.teamplay.server.ProgressCollector;

/** Client → Server: request the list of known TeamPlay players. */
public class CPacketRequestPlayerList implements IMessage {

    /**
     * No payload is read or written, because the message arriving is the whole request.
     */
    @Override public void fromBytes(ByteBuf buf) {}
    @Override public void toBytes(ByteBuf buf)   {}

    public static class Handler implements IMessageHandler<CPacketRequestPlayerList, IMessage> {
        @Override
        public IMessage onMessage(final CPacketRequestPlayerList msg, final MessageContext ctx) {
            final EntityPlayerMP sender = ctx.getServerHandler().field_147369_b;
            final MinecraftServer server = sender.func_184102_h();
            // With no server there is nothing to hand the task to, so the request is dropped and
            // no reply is sent.
            if (server == null) return null;
            server.func_152344_a(() -> {
                List<SPacketPlayerList.Entry> list = ProgressCollector.listPlayers(server);
                NetworkHandler.CHANNEL.sendTo(new SPacketPlayerList(list), sender);
            });
            // Returning null means no direct response; the reply travels as its own
            // SPacketPlayerList inside the task.
            return null;
        }
    }
}
