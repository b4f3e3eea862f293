// Stand-in for Forge's event bus (a class here): registers an object's @SubscribeEvent methods, or a class's
// static ones, and posts an event to each listener whose parameter accepts it until one cancels it.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.*;
import java.util.*;

public class IEventBus {
	private final Map<Method, Object> listeners = new LinkedHashMap<>();

	public void register(Object target) {
		boolean statics = target instanceof Class;
		for (Method method : (statics ? (Class<?>) target : target.getClass()).getDeclaredMethods())
			if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == statics) {
				method.setAccessible(true);
				listeners.put(method, target);
			}
	}

	public boolean post(Event event) {
		// Skips later listeners once canceled; Forge still delivers to receiveCanceled ones.
		for (Map.Entry<Method, Object> listener : new ArrayList<>(listeners.entrySet()))
			if (!event.isCanceled() && listener.getKey().getParameterTypes()[0].isInstance(event))
				try {
					listener.getKey().invoke(listener.getValue(), event);
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
		return event.isCanceled();
	}
}
