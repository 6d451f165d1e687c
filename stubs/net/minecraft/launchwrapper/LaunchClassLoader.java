// Stand-in for the launchwrapper's LaunchClassLoader (host class, not part of the mod).
package net.minecraft.launchwrapper;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.CodeSigner;
import java.security.CodeSource;
import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

/** Loads the game and mod classes found in its class folders itself, through the transformers; all else is the parent's. */
public class LaunchClassLoader extends URLClassLoader {
	/** Shared with the host, as the real launcher leaves them to its parent. */
	private static final String[] PARENT_ONLY = {"net.minecraft.launchwrapper.", "net.minecraftforge.fml.relauncher."};
	private final List<IClassTransformer> transformers = new ArrayList<>();

	public LaunchClassLoader(URL[] classFolders) { super(classFolders, LaunchClassLoader.class.getClassLoader()); }

	/** Loads a core plug-in in this loader, as FML does, and registers the transformers it names. */
	public void loadPlugin(String className) throws ReflectiveOperationException {
		IFMLLoadingPlugin plugin = (IFMLLoadingPlugin) loadClass(className).getConstructor().newInstance();
		for (String name : plugin.getASMTransformerClass()) transformers.add((IClassTransformer) loadClass(name).getConstructor().newInstance());
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		synchronized (getClassLoadingLock(name)) {
			Class<?> loaded = findLoadedClass(name);
			if (loaded != null) return loaded;
			for (String prefix : PARENT_ONLY) if (name.startsWith(prefix)) return super.loadClass(name, resolve);
			try {
				for (URL folder : getURLs()) {
					Path file = Paths.get(folder.toURI()).resolve(name.replace('.', '/') + ".class");
					if (!Files.exists(file)) continue;
					byte[] bytes = Files.readAllBytes(file);
					for (IClassTransformer transformer : transformers) bytes = transformer.transform(name, name, bytes);
					return defineClass(name, bytes, 0, bytes.length, new CodeSource(folder, (CodeSigner[]) null));
				}
			} catch (IOException | URISyntaxException e) {
				throw new ClassNotFoundException(name, e);
			}
			return super.loadClass(name, resolve);
		}
	}
}
