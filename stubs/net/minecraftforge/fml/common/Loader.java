// Stand-in for Forge's Loader (host class, not part of the mod): loads one mod the way Forge does.
package net.minecraftforge.fml.common;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.item.Item;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.relauncher.Side;
import org.apache.logging.log4j.LogManager;

public class Loader {
	/**
	 * Forge reports only mods actually found; this stub always counts baubles as loaded.
	 */
	public static final Set<String> loadedMods = new HashSet<>(Collections.singleton("baubles"));
	/** The mod's classes, found by scanning its class folder or jar, as Forge does for annotations. */
	public static final List<Class<?>> modClasses = new ArrayList<>();
	public static String activeModId = "minecraft";
	public static Side side;
	private static Object mod;

	public static boolean isModLoaded(String modid) { return loadedMods.contains(modid); }

	public static Object load(Class<?> modClass, Side side, File configDir) throws Exception {
		System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
		Loader.side = side;
		Mod info = modClass.getAnnotation(Mod.class);
		activeModId = info.modid();
		loadedMods.add(info.modid());
		scan(modClass);
		mod = modClass.getConstructor().newInstance();
		for (Field field : modClass.getDeclaredFields()) {
			if (field.isAnnotationPresent(Mod.Instance.class)) field.set(null, mod);
			SidedProxy proxy = field.getAnnotation(SidedProxy.class);
			if (proxy != null) field.set(null, Class.forName(side == Side.CLIENT ? proxy.clientSide() : proxy.serverSide()).getConstructor().newInstance());
		}
		configDir.mkdirs();
		dispatch(new FMLPreInitializationEvent(LogManager.getLogger(info.modid()), configDir));
		// Forge fires Register for every registry, blocks before items; this stub posts only
		// items, keyed by registry name.
		MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<Item>(item -> Item.REGISTRY.put(item.getRegistryName(), item)));
		if (side == Side.CLIENT) MinecraftForge.EVENT_BUS.post(new ModelRegistryEvent());
		dispatch(new FMLInitializationEvent());
		return mod;
	}

	/** Calls the mod's @Mod.EventHandler methods that take this event. */
	public static void dispatch(Object event) {
		for (Method method : mod.getClass().getMethods()) {
			if (!method.isAnnotationPresent(Mod.EventHandler.class) || !method.getParameterTypes()[0].isInstance(event)) continue;
			try {
				method.invoke(mod, event);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	private static void scan(Class<?> modClass) throws Exception {
		URI location = modClass.getProtectionDomain().getCodeSource().getLocation().toURI();
		String root = modClass.getPackage().getName().replace('.', '/');
		Path base = Paths.get(location);
		FileSystem jar = Files.isDirectory(base) ? null : FileSystems.newFileSystem(base, (ClassLoader) null);
		Path top = jar == null ? base : jar.getPath("/");
		// Unlike Forge's whole-jar scan, only the mod class's package and its subpackages are
		// walked.
		try (Stream<Path> files = Files.walk(top.resolve(root))) {
			for (Object path : files.filter(p -> p.toString().endsWith(".class")).toArray()) {
				String name = top.relativize((Path) path).toString().replace('\\', '/').replace('/', '.');
				modClasses.add(Class.forName(name.substring(0, name.length() - 6), false, modClass.getClassLoader()));
			}
		}
	}
}
