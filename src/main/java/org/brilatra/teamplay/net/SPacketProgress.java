/*
 * Carries one player's advancement progress from server to client as a map from advancement id to
 * ProgressData, tagged with that player's UUID. On the wire, the UUID string comes first, then a
 * count. Each entry follows as id and done flag, and only unfinished entries add a criteria count
 * and names. The client handler forwards the target and map to ClientData.onProgress inside a task
 * given to func_152344_a.
 */
package org.brilatra.teamplay.net;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.brilatra.teamplay.client.ClientData;

/**
 * Server → Client: detailed advancement progress for one {@link #target target UUID}.
 */
public class SPacketProgress implements IMessage {

    private UUID                         target;
    /**
     * Defaults to an empty map, so an unfilled message encodes as the UUID followed by a count of
     * 0.
     */
    private Map<String, ProgressData>    progress = new HashMap<String, ProgressData>();

    public SPacketProgress() {}

    public SPacketProgress(final UUID target, final Map<String, ProgressData> progress) {
        this.target   = target;
        // Keeps the caller's map itself rather than a copy.
        this.progress = progress;
    }

    @Override public void fromBytes(ByteBuf buf) {
        target = UUID.fromString(ByteBufUtils.readUTF8String(buf));
        int n = ByteBufUtils.readVarInt(buf, 5);
        // The map is presized to the received count; a count of 0 yields an empty map.
        progress = new HashMap<String, ProgressData>(n);
        for (int i = 0; i < n; ++i) {
            String  id   = ByteBufUtils.readUTF8String(buf);
            boolean done = buf.readBoolean();
            String[] critNames;
            // A finished advancement carries no criteria on the wire, so an empty array is made
            // here to match the ProgressData contract.
            if (done) {
                critNames = new String[0];
            } else {
                int c = ByteBufUtils.readVarInt(buf, 5);
                critNames = new String[c];
                for (int j = 0; j < c; ++j) {
                    critNames[j] = ByteBufUtils.readUTF8String(buf);
                }
            }
            // An id that appears twice would leave only its last entry, though toBytes writes each
            // map key once.
            progress.put(id, new ProgressData(done, critNames));
        }
    }

    @Override public void toBytes(ByteBuf buf) {
        ByteBufUtils.writeUTF8String(buf, target.toString());
        // Iteration order of the map is not fixed, but fromBytes keys entries by id, so order does
        // not matter.
        ByteBufUtils.writeVarInt(buf, progress.size(), 5);
        for (Map.Entry<String, ProgressData> e : progress.entrySet()) {
            ProgressData pd = e.getValue();
            ByteBufUtils.writeUTF8String(buf, e.getKey());
            buf.writeBoolean(pd.done);
            // This branch must mirror fromBytes: for example, id "a" with done=false and criteria
            // {"x","y"} writes "a", false, 2, "x", "y", while done=true writes only "a", true.
            // When done is false, criteria must be non-null.
            if (!pd.done) {
                ByteBufUtils.writeVarInt(buf, pd.criteria.length, 5);
                for (String s : pd.criteria) {
                    ByteBufUtils.writeUTF8String(buf, s);
                }
            }
        }
    }

    public static class Handler implements IMessageHandler<SPacketProgress, IMessage> {
        @SideOnly(Side.CLIENT)
        @Override
        public IMessage onMessage(final SPacketProgress msg, final MessageContext ctx) {
            Minecraft mc = Minecraft.func_71410_x();
            mc.func_152344_a(() -> ClientData.onProgress(msg.target, msg.progress));
            return null;
        }
    }
}
