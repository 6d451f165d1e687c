package org.brilatra.teamplay.client;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementList;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.advancements.GuiScreenAdvancements;
import net.minecraft.client.multiplayer.ClientAdvancementManager;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.network.play.server.SPacketAdvancementInfo;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.brilatra.teamplay.TeamPlay;
import org.brilatra.teamplay.net.CPacketRequestPlayerList;
import org.brilatra.teamplay.net.NetworkHandler;
import org.brilatra.teamplay.net.ProgressData;

/**
 * Powers view-only spying on other players' advancement trees.
 *
 * Mechanism: when the viewer requests another player's progress, we build a
 * throwaway ClientAdvancementManager containing the shared tab structure with
 * the TARGET player's progress, and temporarily swap it onto the viewer's
 * client network handler. The advancement screen is then reopened against the
 * fake manager, so it renders the target's state. If BetterAdvancements' screen
 * is open, its selected tab, scroll and zoom are carried over by reflection.
 *
 * The real manager is restored right after the screen is rebuilt and again
 * when the viewer GUI closes, so the local player's real advancement data is
 * never overwritten.
 */
@SideOnly(Side.CLIENT)
public final class AdvancementViewer
{
    /** True while the enhanced advancement view is active. */
    public static boolean viewerActive = false;

    /**
     * Found once by scanning the connection's fields for the ClientAdvancementManager type, then
     * reused for every later swap and restore.
     */
    private static Field managerField = null;       // the field holding ClientAdvancementManager on the connection
    /**
     * Non-null only while a fake manager is on the connection; restoreManager clears it again, so
     * it never outlives one swap.
     */
    private static ClientAdvancementManager realManager = null; // saved real manager while a fake is swapped in

    private AdvancementViewer() {}

    /** Recognizes the vanilla advancements screen and BetterAdvancements' screen. */
    public static boolean isAdvancementScreen(GuiScreen gui)
    {
        if (gui == null) return false;
        if (gui instanceof GuiScreenAdvancements) return true;
        return BA_SCREEN.equals(gui.getClass().getName());
    }

    /**
     * Matched by class name so BetterAdvancements needs no compile-time dependency and may be
     * absent.
     */
    private static final String BA_SCREEN = "betteradvancements.gui.GuiScreenBetterAdvancements";

    /** Called when the viewer opens an advancement screen. Requests the player list. */
    public static void onScreenOpened()
    {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null || mc.field_71439_g.field_71174_a == null) return;
        viewerActive = true;
        // Each session starts out showing the viewer's own advancements.
        ClientData.currentTarget = mc.field_71439_g.func_110124_au();
        ClientData.progress = null;
        NetworkHandler.CHANNEL.sendToServer(new CPacketRequestPlayerList()); // populates the dropdown
    }

    /** Called when the viewer closes the advancement screen. */
    public static void onScreenClosed()
    {
        viewerActive = false;
        restoreManager();
        ClientData.currentTarget = null;
        ClientData.progress = null;
    }

    /** Called from the overlay dropdown when the viewer picks a player. */
    public static void selectPlayer(UUID targetId)
    {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null || mc.field_71439_g.field_71174_a == null) return;
        // Picking yourself needs no server round trip, because the real manager already holds your
        // own progress.
        if (targetId.equals(mc.field_71439_g.func_110124_au()))
        {
            // Back to our own account: restore the real manager and reopen the advancement screen.
            ClientData.currentTarget = targetId;
            ClientData.progress = null;
            restoreManager();
            reopen(mc.field_71439_g.field_71174_a.func_191982_f());
        }
        else
        {
            ClientData.requestProgress(targetId);
        }
    }

    /** Called when a target's progress arrives for the currently viewed player. */
    public static void onProgressArrived()
    {
        Minecraft mc = Minecraft.func_71410_x();
        // Progress that arrives after the screen closed is dropped, so no fake manager is swapped
        // in outside a viewing session.
        if (!viewerActive || mc.field_71439_g == null || mc.field_71439_g.field_71174_a == null) return;

        ClientAdvancementManager fake = buildManager(mc);
        if (fake == null)
        {
            TeamPlay.logger.warn("[TeamPlay] couldn't build advancement view");
            return;
        }
        // The order matters: the new screen must be built while the fake is on the connection so
        // that it reads the target's data. The real manager is then put back at once, so packets
        // for the viewer's own progress keep reaching it.
        swapIn(mc.field_71439_g.field_71174_a, fake);
        reopen(fake);
        restoreManager(); // restore immediately; GUI is built, don't leave viewer's data swapped
    }

    // ---------------------------------------------------------------------
    // GUI management

    /** Reopens the advancement screen with the given manager, preserving BetterAdvancements' view state. */
    private static void reopen(ClientAdvancementManager manager)
    {
        Minecraft mc = Minecraft.func_71410_x();
        // This has to be captured before the new screen replaces the current one. Opening another
        // advancement screen while viewerActive is true matches neither branch of
        // OverlayHandler.onGuiOpen, so the viewer state survives the reopen.
        ViewState view = captureView(mc.field_71462_r);
        mc.func_147108_a(new GuiScreenAdvancements(manager));
        applyView(mc.field_71462_r, view);
    }

    // --- view state capture/apply (reflection; BetterAdvancements) ---

    /** Reflective field cache. */
    private static final Map<String, Field> FIELD_CACHE = new HashMap<String, Field>();

    private static final class ViewState
    {
        ResourceLocation tabId;
        int scrollX, scrollY;
        float zoom;
        boolean valid;
    }

    /**
     * For any screen other than BetterAdvancements' this returns an invalid state. valid is set
     * only when every reflective read succeeds, so a partial capture is never applied.
     */
    private static ViewState captureView(GuiScreen screen)
    {
        ViewState vs = new ViewState();
        if (screen == null || !BA_SCREEN.equals(screen.getClass().getName())) return vs;
        try
        {
            vs.zoom = getFloat(screen, "zoom");
            Object selectedTab = getObject(screen, "selectedTab");
            if (selectedTab != null)
            {
                Method getAdv = selectedTab.getClass().getMethod("getAdvancement");
                Advancement adv = (Advancement) getAdv.invoke(selectedTab);
                // The tab is stored by its advancement id because the rebuilt screen creates new
                // tab objects.
                if (adv != null) vs.tabId = adv.func_192067_g();
                vs.scrollX = getInt(selectedTab, "scrollX");
                vs.scrollY = getInt(selectedTab, "scrollY");
            }
            vs.valid = true;
        }
        catch (Exception ex)
        {
            TeamPlay.logger.debug("[TeamPlay] couldn't capture advancement view", ex);
        }
        return vs;
    }

    private static void applyView(GuiScreen screen, ViewState vs)
    {
        // This does nothing unless the screen that ends up current is BetterAdvancements' screen.
        if (vs == null || !vs.valid || screen == null) return;
        if (!BA_SCREEN.equals(screen.getClass().getName())) return;
        try
        {
            setFloat(screen, "zoom", vs.zoom);
            // Zoom is restored even when no tab was selected.
            if (vs.tabId == null) return;
            @SuppressWarnings("unchecked")
            Map<Advancement, Object> tabs = (Map<Advancement, Object>) getObject(screen, "tabs");
            Object match = null;
            for (Map.Entry<Advancement, Object> e : tabs.entrySet())
            {
                if (vs.tabId.equals(e.getKey().func_192067_g()))
                {
                    match = e.getValue();
                    break;
                }
            }
            if (match != null)
            {
                setObject(screen, "selectedTab", match);
                setInt(match, "scrollX", vs.scrollX);
                setInt(match, "scrollY", vs.scrollY);
                trySetBoolean(match, "centered", true); // mark as centered so the restored scroll is kept
            }
        }
        catch (Exception ex)
        {
            TeamPlay.logger.debug("[TeamPlay] couldn't apply advancement view", ex);
        }
    }

    // --- cached reflection helpers ---

    private static Field field(Object o, String name) throws NoSuchFieldException
    {
        // The key combines the runtime class with the field name. getDeclaredField looks only at
        // that exact class, not its superclasses.
        String key = o.getClass().getName() + "#" + name;
        Field f = FIELD_CACHE.get(key);
        if (f == null)
        {
            f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            FIELD_CACHE.put(key, f);
        }
        return f;
    }

    private static Object getObject(Object o, String name) throws Exception { return field(o, name).get(o); }
    private static int getInt(Object o, String name) throws Exception { return field(o, name).getInt(o); }
    private static float getFloat(Object o, String name) throws Exception { return field(o, name).getFloat(o); }
    private static void setObject(Object o, String name, Object v) throws Exception { field(o, name).set(o, v); }
    private static void setInt(Object o, String name, int v) throws Exception { field(o, name).setInt(o, v); }
    private static void setFloat(Object o, String name, float v) throws Exception { field(o, name).setFloat(o, v); }
    private static void trySetBoolean(Object o, String name, boolean v)
    {
        // A missing field is ignored here, unlike in the other setters, so this step is optional.
        try { field(o, name).setBoolean(o, v); } catch (Exception ignored) {}
    }

    // ---------------------------------------------------------------------
    // Manager swapping

    /** Restores the real ClientAdvancementManager onto the connection. */
    private static void restoreManager()
    {
        // Safe to call repeatedly. realManager is cleared even when there is no connection, so a
        // stale manager is never written onto a later connection.
        if (realManager != null && managerField != null)
        {
            Minecraft mc = Minecraft.func_71410_x();
            if (mc.field_71439_g != null && mc.field_71439_g.field_71174_a != null)
            {
                try { managerField.set(mc.field_71439_g.field_71174_a, realManager); }
                catch (Exception ex) { TeamPlay.logger.error("[TeamPlay] failed to restore advancement manager", ex); }
            }
            realManager = null;
        }
    }

    /** Swaps the fake manager onto the connection, locating the field once. */
    private static void swapIn(NetHandlerPlayClient connection,
                                ClientAdvancementManager fake)
    {
        try
        {
            if (managerField == null)
            {
                // Matches the first field by type, so it does not depend on the field's name.
                for (Field f : NetHandlerPlayClient.class.getDeclaredFields())
                {
                    if (ClientAdvancementManager.class.equals(f.getType()))
                    {
                        f.setAccessible(true);
                        managerField = f;
                        break;
                    }
                }
            }
            if (managerField == null)
            {
                TeamPlay.logger.error("[TeamPlay] couldn't find ClientAdvancementManager field on connection");
                return;
            }
            // The first saved manager is kept. Without this check, a second swap before a restore
            // would save the fake as the "real" one.
            if (realManager == null) realManager = (ClientAdvancementManager) managerField.get(connection);
            managerField.set(connection, fake);
        }
        catch (Exception ex)
        {
            TeamPlay.logger.error("[TeamPlay] failed to swap advancement manager", ex);
        }
    }

    /**
     * Builds a throwaway ClientAdvancementManager: shared tab structure from the
     * real manager's AdvancementList, with the target player's progress applied.
     */
    private static ClientAdvancementManager buildManager(Minecraft mc)
    {
        // The saved manager is preferred because the connection may currently hold a fake.
        ClientAdvancementManager source = realManager != null
                ? realManager
                : mc.field_71439_g.field_71174_a.func_191982_f();
        if (source == null) return null;

        AdvancementList list = source.func_194229_a();
        List<Advancement> all = new ArrayList<Advancement>();
        for (Advancement adv : list.func_192089_c())
        {
            all.add(adv);
        }

        Map<ResourceLocation, AdvancementProgress> progressMap = buildProgress(list);

        ClientAdvancementManager fake = new ClientAdvancementManager(mc);
        // Every advancement is sent with an empty removal set, so the fake has the full tab
        // structure even where the target has no progress.
        SPacketAdvancementInfo packet = new SPacketAdvancementInfo(true, all, Collections.<ResourceLocation>emptySet(),
                progressMap);
        fake.func_192799_a(packet);
        return fake;
    }

    /**
     * Ids that fail to parse or are not in the list are skipped. Advancements with no entry in the
     * payload get no progress at all.
     */
    private static Map<ResourceLocation, AdvancementProgress> buildProgress(AdvancementList list)
    {
        Map<ResourceLocation, AdvancementProgress> out = new HashMap<ResourceLocation, AdvancementProgress>();
        Map<String, ProgressData> data = ClientData.progress;
        if (data == null) return out;

        for (Map.Entry<String, ProgressData> entry : data.entrySet())
        {
            Advancement adv;
            try
            {
                adv = list.func_192084_a(new ResourceLocation(entry.getKey()));
            }
            catch (Exception ex)
            {
                continue;
            }
            if (adv == null) continue;

            ProgressData pd = entry.getValue();
            AdvancementProgress ap = new AdvancementProgress();
            // Criteria and requirements are set up first; criteria can only be granted after this
            // step.
            ap.func_192099_a(adv.func_192073_f(), adv.func_192074_h());
            // A finished advancement grants every criterion it defines, whatever pd.criteria
            // contains.
            if (pd.done)
            {
                for (String criterion : adv.func_192073_f().keySet())
                {
                    ap.func_192109_a(criterion);
                }
            }
            else
            {
                for (String criterion : pd.criteria)
                {
                    ap.func_192109_a(criterion);
                }
            }
            out.put(adv.func_192067_g(), ap);
        }
        return out;
    }
}
