/*
 * Replaces the vanilla player list command. It keeps the translated count header and the
 * query-result stat, then prints one line per online player sorted by name without regard to case.
 * Each line shows the dimension id and name, floored coordinates and the length of the current
 * session taken from PlayerActivityData. The UUID is added when the first argument is "uuids".
 */
package org.brilatra.teamplay.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.command.CommandException;
import net.minecraft.command.CommandResultStats;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.server.CommandListPlayers;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.DimensionType;

public final class DetailedPlayerListCommand extends CommandListPlayers {
    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // The count is read before the list is copied, and the same number is reported as the
        // command's query result.
        int count = server.func_71233_x();
        sender.func_145747_a(new TextComponentTranslation("commands.players.list", count, server.func_71275_y()));
        // The match ignores case, and any arguments after the first are ignored.
        boolean includeUuid = args.length > 0 && "uuids".equalsIgnoreCase(args[0]);
        long now = System.currentTimeMillis();
        PlayerActivityData activity = PlayerActivityData.get(server.func_71218_a(0));
        // The list is copied, so sorting does not reorder the server's own player list.
        List<EntityPlayerMP> players = new ArrayList<>(server.func_184103_al().func_181057_v());
        players.sort(Comparator.comparing(EntityPlayer::func_70005_c_, String.CASE_INSENSITIVE_ORDER));

        if (players.isEmpty()) {
            sender.func_145747_a(new TextComponentString("No players are currently online."));
        } else {
            for (EntityPlayerMP player : players) {
                // Creates a record when a player has none; such a record has lastLogin 0, so its
                // session shows as "<1m". A non-empty name also replaces the stored name.
                PlayerActivityData.PlayerRecord record = activity.getOrCreate(player.func_110124_au(),
                        player.func_70005_c_());
                int dimensionId = player.field_70170_p.field_73011_w.getDimension();
                DimensionType type = player.field_70170_p.field_73011_w.func_186058_p();
                sender.func_145747_a(new TextComponentString(formatDetails(
                        player.func_70005_c_(),
                        dimensionId,
                        type.func_186065_b(),
                        player.field_70165_t,
                        player.field_70163_u,
                        player.field_70161_v,
                        currentSessionMillis(record.lastLogin, now),
                        player.func_110124_au(),
                        includeUuid)));
            }
        }

        sender.func_174794_a(CommandResultStats.Type.QUERY_RESULT, count);
    }

    /**
     * A login of 0 or less means no known login and yields 0. A login later than now is clamped to
     * 0. Example: login 1,000 and now 61,000 give 60,000 ms, printed as "1m".
     */
    public static long currentSessionMillis(long loginTime, long now) {
        return loginTime <= 0L ? 0L : Math.max(0L, now - loginTime);
    }

    public static String formatDetails(String name, int dimensionId, String dimensionName, double x, double y,
                                       double z, long sessionMillis, UUID uuid, boolean includeUuid) {
        // Coordinates are floored rather than truncated, so x = -0.5 prints as -1.
        StringBuilder line = new StringBuilder(name)
                .append(" | dimension ")
                .append(dimensionId)
                .append(" (")
                .append(dimensionName)
                .append(')')
                .append(" | X ")
                .append(MathHelper.func_76128_c(x))
                .append(" Y ")
                .append(MathHelper.func_76128_c(y))
                .append(" Z ")
                .append(MathHelper.func_76128_c(z))
                .append(" | online ")
                .append(AdminActivityReportHandler.formatDuration(sessionMillis));
        // The UUID is appended only on request, which keeps default lines short.
        if (includeUuid) {
            line.append(" | UUID ").append(uuid);
        }
        return line.toString();
    }
}
