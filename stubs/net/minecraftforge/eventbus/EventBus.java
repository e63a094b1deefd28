// Stand-in for Forge.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Unlike Forge, registering the same object twice here adds its handlers twice, and an exception
 * from a subscriber method reaches the caller of post wrapped in IllegalStateException.
 */
public class EventBus implements IEventBus {
    private final List<Map.Entry<EventPriority, Consumer<Event>>> listeners = new ArrayList<>();

    @Override
    public <E extends Event> void addListener(Consumer<E> consumer) { add(null, consumer); }

    @Override
    public <T, E extends GenericEvent<? extends T>> void addGenericListener(Class<T> type, Consumer<E> consumer) { add(type, consumer); }

    @SuppressWarnings("unchecked")
    private void add(Class<?> generic, Consumer<? extends Event> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        add(EventPriority.NORMAL, event -> {
            if (type.isInstance(event) && (generic == null || ((GenericEvent<?>) event).getGenericType() == generic)) {
                ((Consumer<Event>) consumer).accept(event);
            }
        });
    }

    private void add(EventPriority priority, Consumer<Event> listener) {
        listeners.add(Map.entry(priority, listener));
        listeners.sort(Map.Entry.comparingByKey());
    }

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class;
        for (Method method : statics ? ((Class<?>) target).getMethods() : target.getClass().getMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null || Modifier.isStatic(method.getModifiers()) != statics) continue;
            Class<?> type = method.getParameterTypes()[0];
            add(subscribe.priority(), event -> {
                try {
                    if (type.isInstance(event)) method.invoke(statics ? null : target, event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    @Override
    public boolean post(Event event) {
        for (Map.Entry<EventPriority, Consumer<Event>> listener : listeners) {
            if (!event.isCanceled()) listener.getValue().accept(event);
        }
        return event.isCanceled();
    }
}
