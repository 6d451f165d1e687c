/*
 * Carries the server's list of TeamPlay players to the client as UUID, name and online flag.
 * toBytes writes a count, then each entry's UUID string, name and boolean in that order, and
 * fromBytes reads them back in the same order. On arrival, the handler hands the decoded entries
 * to ClientData.onPlayerList inside a task given to func_152344_a.
 */
package org.brilatra.teamplay.net;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;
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
 * Server → Client: list of TeamPlay players known to the server, with
 * UUID, name and whether they're currently online.
 */
public class SPacketPlayerList implements IMessage {

    /** Wire-format entry. */
    public static class Entry {
        public final UUID    uuid;
        public final String  name;
        public final boolean online;
        public Entry(final UUID uuid, final String name, final boolean online) {
            this.uuid   = uuid;
            this.name   = name;
            this.online = online;
        }
    }

    /**
     * Starts empty, so a message that is never filled encodes as a count of 0 and no entries.
     */
    private List<Entry> entries = new ArrayList<Entry>();

    public SPacketPlayerList() {}

    public SPacketPlayerList(final List<Entry> entries) {
        // Keeps the caller's list itself, so it should not be changed before the message is
        // encoded.
        this.entries = entries;
    }

    @Override public void fromBytes(ByteBuf buf) {
        // The count is a VarInt limited to 5 bytes, enough for any non-negative int.
        int n = ByteBufUtils.readVarInt(buf, 5);
        // Presizes the list to the count received; a count of 0 leaves it empty and skips the
        // loop.
        entries = new ArrayList<Entry>(n);
        for (int i = 0; i < n; ++i) {
            UUID    uuid   = UUID.fromString(ByteBufUtils.readUTF8String(buf));
            String  name   = ByteBufUtils.readUTF8String(buf);
            boolean online = buf.readBoolean();
            entries.add(new Entry(uuid, name, online));
        }
    }

    @Override public void toBytes(ByteBuf buf) {
        // Each field must be written in exactly the order fromBytes reads it, or every entry after
        // the first would be misparsed.
        ByteBufUtils.writeVarInt(buf, entries.size(), 5);
        for (Entry e : entries) {
            ByteBufUtils.writeUTF8String(buf, e.uuid.toString());
            ByteBufUtils.writeUTF8String(buf, e.name);
            buf.writeBoolean(e.online);
        }
    }

    public static class Handler implements IMessageHandler<SPacketPlayerList, IMessage> {
        @SideOnly(Side.CLIENT)
        @Override
        public IMessage onMessage(final SPacketPlayerList msg, final MessageContext ctx) {
            Minecraft mc = Minecraft.func_71410_x();
            // Passes the decoded list to ClientData inside the task rather than touching client
            // state directly from the handler.
            mc.func_152344_a(() -> ClientData.onPlayerList(msg.entries));
            return null;
        }
    }
}
