// Stand-in for Forge's event bus implementation: listeners by event class, called in priority order.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class EventBus implements IEventBus {
    private record Listener(Class<?> type, EventPriority priority, Consumer<Event> call) {
    }

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
        listeners.add(new Listener(type, EventPriority.NORMAL, event -> listener.accept((T) event)));
    }

    /** Registers the static {@link SubscribeEvent} methods of a class, by their parameter type. */
    @Override
    public void register(Class<?> subscriber) {
        for (Method method : subscriber.getDeclaredMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null || !Modifier.isStatic(method.getModifiers())) continue;
            method.setAccessible(true);
            // Takes the first parameter's type without checking the count, whereas Forge throws
            // for a method that does not take exactly one argument.
            listeners.add(new Listener(method.getParameterTypes()[0], subscribe.priority(), event -> {
                try {
                    method.invoke(null, event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
                }
            }));
        }
    }

    @Override
    public void post(Event event) {
        List<Listener> matching = new ArrayList<>();
        for (Listener listener : listeners) if (listener.type().isInstance(event)) matching.add(listener);
        matching.sort(Comparator.comparing(Listener::priority));
        for (Listener listener : matching) listener.call().accept(event);
    }
}
