// Stand-in for Minecraft's IBlockState (host interface, not part of the mod).
package net.minecraft.block.state;

import net.minecraft.block.material.Material;

public interface IBlockState {
	Material func_185904_a();
}
