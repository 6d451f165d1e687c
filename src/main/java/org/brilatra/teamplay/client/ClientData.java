package org.brilatra.teamplay.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.brilatra.teamplay.net.CPacketRequestProgress;
import org.brilatra.teamplay.net.NetworkHandler;
import org.brilatra.teamplay.net.ProgressData;
import org.brilatra.teamplay.net.SPacketPlayerList;

/**
 * Client-side storage for data pushed by the server, plus the current
 * view-target. The {@link OverlayHandler} reads this to draw the dropdown.
 */
public final class ClientData
{
    /** Roster of players to offer for selection. */
    public static List<SPacketPlayerList.Entry> players = new ArrayList<SPacketPlayerList.Entry>();
    /**
     * Tells "no roster received yet" apart from a roster that arrived empty.
     */
    public static boolean playersLoaded = false;

    /** UUID of the player whose advancements are currently being viewed (null = unknown). */
    public static UUID currentTarget = null;

    /** Latest progress payload for currentTarget; used to build the advancement view. */
    public static Map<String, ProgressData> progress = null;

    private ClientData() {}

    public static void onPlayerList(List<SPacketPlayerList.Entry> entries)
    {
        players = entries;
        playersLoaded = true;
    }

    public static void onProgress(UUID target, Map<String, ProgressData> map)
    {
        // A payload for a target that is no longer selected is ignored, so a late reply cannot
        // overwrite a newer selection.
        if (target.equals(currentTarget))
        {
            progress = map;
            AdvancementViewer.onProgressArrived(); // rebuild + reopen with the target's data
        }
    }

    /** Sets the view target and requests its progress from the server. */
    public static void requestProgress(UUID target)
    {
        // progress is cleared so that data for the previous target is never shown under the new
        // one.
        currentTarget = target;
        progress = null;
        NetworkHandler.CHANNEL.sendToServer(new CPacketRequestProgress(target));
    }
}
