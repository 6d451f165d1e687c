// Stand-in for the launchwrapper's IClassTransformer (host interface, not part of the mod).
package net.minecraft.launchwrapper;

public interface IClassTransformer {
	byte[] transform(String name, String transformedName, byte[] basicClass);
}
