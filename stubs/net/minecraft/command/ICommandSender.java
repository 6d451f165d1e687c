// Stand-in for Minecraft's ICommandSender (host interface, not part of the mod).
package net.minecraft.command;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;

public interface ICommandSender {
	String func_70005_c_();
	MinecraftServer func_184102_h();
	void func_145747_a(ITextComponent message);
	void func_174794_a(CommandResultStats.Type type, int amount);
}
