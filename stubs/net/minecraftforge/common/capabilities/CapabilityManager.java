// Stand-in for Forge's CapabilityManager (host class, not part of the mod).
package net.minecraftforge.common.capabilities;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import net.minecraftforge.fml.common.Loader;

public class CapabilityManager {
	public static final CapabilityManager INSTANCE = new CapabilityManager();

	/** Creates the capability and writes it into the mod's static @CapabilityInject fields for that type. */
	public <T> void register(Class<T> type, Capability.IStorage<T> storage, Callable<? extends T> factory) {
		Capability<T> capability = new Capability<>(type.getName(), storage, factory);
		try {
			for (Class<?> modClass : Loader.modClasses) {
				for (Field field : modClass.getDeclaredFields()) {
					CapabilityInject inject = field.getAnnotation(CapabilityInject.class);
					if (inject != null && inject.value() == type) writeStaticFinal(field, capability);
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Could not inject " + type.getName(), e);
		}
	}

	/** Static final fields are written with sun.misc.Unsafe, as Forge's own field helpers do. */
	private static void writeStaticFinal(Field field, Object value) throws ReflectiveOperationException {
		Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
		Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
		theUnsafe.setAccessible(true);
		Object unsafe = theUnsafe.get(null);
		Object base = unsafeClass.getMethod("staticFieldBase", Field.class).invoke(unsafe, field);
		long offset = (Long) unsafeClass.getMethod("staticFieldOffset", Field.class).invoke(unsafe, field);
		Method put = unsafeClass.getMethod("putObject", Object.class, long.class, Object.class);
		put.invoke(unsafe, base, offset, value);
	}
}
