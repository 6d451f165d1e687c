// Stand-in for Minecraft's EntityPlayer (host class, not part of the mod).
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public abstract class EntityPlayer extends EntityLivingBase {
	public enum SleepResult { OK, NOT_POSSIBLE_HERE, NOT_POSSIBLE_NOW, TOO_FAR_AWAY, OTHER_PROBLEM, NOT_SAFE }

	private final GameProfile profile;
	public InventoryPlayer field_71071_by = new InventoryPlayer();
	public PlayerCapabilities field_71075_bZ = new PlayerCapabilities();
	public final List<ITextComponent> actionBar = new ArrayList<>();
	public boolean spectator, fullyAsleep;
	public BlockPos spawnPoint;

	public EntityPlayer(World world, GameProfile profile) {
		super(world);
		this.profile = profile;
	}
	public String func_70005_c_() { return profile.getName(); }
	public UUID func_110124_au() { return profile.getId(); }
	public GameProfile func_146103_bH() { return profile; }
	public boolean func_175149_v() { return spectator; }
	public boolean func_71026_bH() { return sleeping && fullyAsleep; }
	/**
	 * Ignores all three flags, while Minecraft uses setSpawn to move the spawn point to the bed.
	 */
	public void func_70999_a(boolean immediately, boolean updateWorld, boolean setSpawn) { sleeping = false; fullyAsleep = false; }
	public void func_180473_a(BlockPos pos, boolean forced) { spawnPoint = pos; }
	public void func_146105_b(ITextComponent message, boolean onActionBar) { (onActionBar ? actionBar : messages).add(message); }
	public EntityItem func_71019_a(ItemStack stack, boolean traceItem) { return func_70099_a(stack, 0.3F); }
	/**
	 * Ignores sneaking and elytra flight, which Minecraft turns into lower eye heights (1.54 and
	 * 0.4).
	 */
	public float func_70047_e() {
		if (func_70608_bn()) {
			return 0.2F;
		}
		return 1.62F;
	}
}
