// Stand-in for Minecraft's EntityPlayerMP (host class, not part of the mod).
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.advancements.PlayerAdvancements;
import net.minecraft.stats.StatisticsManagerServer;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

public class EntityPlayerMP extends EntityPlayer {
	public final List<IMessage> received = new ArrayList<>();
	public final PlayerAdvancements advancements = new PlayerAdvancements();
	public final StatisticsManagerServer stats = new StatisticsManagerServer();

	/**
	 * Takes no server or interaction manager, unlike Minecraft's four-argument constructor.
	 */
	public EntityPlayerMP(WorldServer world, GameProfile profile) { super(world, profile); }
	public WorldServer func_71121_q() { return (WorldServer) field_70170_p; }
	public PlayerAdvancements func_192039_O() { return advancements; }
	public StatisticsManagerServer func_147099_x() { return stats; }
}
