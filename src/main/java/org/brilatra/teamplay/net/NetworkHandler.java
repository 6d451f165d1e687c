/*
 * Owns the single "teamplay" channel and registers all seven message types on it, each with its
 * handler class and the side that receives it. Other classes send replies through CHANNEL, so init
 * must run before any message is sent or received.
 */
package org.brilatra.teamplay.net;

import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

public final class NetworkHandler {

    /**
     * Both sides must open a channel under this same name for messages to reach each other.
     */
    public static final SimpleNetworkWrapper CHANNEL =
            NetworkRegistry.INSTANCE.newSimpleChannel("teamplay");

    private NetworkHandler() {}

    public static void init() {
        // Ids come from registration order starting at 0, so CPacketRequestPlayerList is 0 and
        // SPacketShrinkState is 6. Reordering or inserting a registration shifts every later id,
        // and a peer built with the old order would decode messages as the wrong type.
        int id = 0;
        CHANNEL.registerMessage(CPacketRequestPlayerList.Handler.class,
                CPacketRequestPlayerList.class, id++, Side.SERVER);
        CHANNEL.registerMessage(CPacketRequestProgress.Handler.class,
                CPacketRequestProgress.class, id++, Side.SERVER);
        CHANNEL.registerMessage(SPacketPlayerList.Handler.class,
                SPacketPlayerList.class, id++, Side.CLIENT);
        CHANNEL.registerMessage(SPacketProgress.Handler.class,
                SPacketProgress.class, id++, Side.CLIENT);
        CHANNEL.registerMessage(SPacketSkinState.Handler.class,
                SPacketSkinState.class, id++, Side.CLIENT);
        CHANNEL.registerMessage(CPacketToggleShrink.Handler.class,
                CPacketToggleShrink.class, id++, Side.SERVER);
        CHANNEL.registerMessage(SPacketShrinkState.Handler.class,
                SPacketShrinkState.class, id++, Side.CLIENT);
    }
}
