// Stand-in for Forge.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    <E extends Event> void addListener(Consumer<E> consumer);

    <T, E extends GenericEvent<? extends T>> void addGenericListener(Class<T> type, Consumer<E> consumer);

    void register(Object target);

    boolean post(Event event);
}
