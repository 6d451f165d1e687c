// Stand-in for Minecraft's EntityPlayerSP (host class, not part of the mod).
package net.minecraft.client.entity;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class EntityPlayerSP extends EntityPlayer {
	public NetHandlerPlayClient field_71174_a;

	public EntityPlayerSP(Minecraft mc, World world, GameProfile profile) {
		super(world, profile);
		field_71174_a = new NetHandlerPlayClient(mc);
	}
}
