/*
 * Carries a client request naming one player UUID whose advancement progress is wanted. The target
 * is sent as its string form. On the server, the handler resolves the sender and its server. It
 * then gives func_152344_a a task that gathers that target's progress through
 * ProgressCollector.collect and sends the resulting map back to the sender as an SPacketProgress.
 */
package org.brilatra.teamplay.net;

import io.netty.buffer.ByteBuf;

import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

import org.brilatra.teamplay.server.ProgressCollector;

/** Client → Server: request detailed advancement progress for the given target. */
public class CPacketRequestProgress implements IMessage {

    /**
     * Stays null after the no-arg constructor until fromBytes fills it.
     */
    private UUID target;

    /**
     * The framework builds incoming messages through this constructor before calling fromBytes.
     */
    public CPacketRequestProgress() {}

    public CPacketRequestProgress(UUID target) { this.target = target; }

    @Override public void fromBytes(ByteBuf buf) {
        // UUID.fromString throws IllegalArgumentException if the received text is not a valid UUID
        // string.
        target = UUID.fromString(ByteBufUtils.readUTF8String(buf));
    }
    @Override public void toBytes(ByteBuf buf) {
        // Needs target to be set: a message made with the no-arg constructor and never decoded
        // would throw here.
        ByteBufUtils.writeUTF8String(buf, target.toString());
    }

    public static class Handler implements IMessageHandler<CPacketRequestProgress, IMessage> {
        @Override
        public IMessage onMessage(final CPacketRequestProgress msg, final MessageContext ctx) {
            final EntityPlayerMP sender = ctx.getServerHandler().field_147369_b;
            final MinecraftServer server = sender.func_184102_h();
            if (server == null) return null;
            // The task works from this copied UUID, which is also echoed in the reply so the
            // client can tell which player the progress belongs to.
            final UUID target = msg.target;
            server.func_152344_a(() -> {
                Map<String, ProgressData> data = ProgressCollector.collect(server, target);
                NetworkHandler.CHANNEL.sendTo(new SPacketProgress(target, data), sender);
            });
            return null;
        }
    }
}
