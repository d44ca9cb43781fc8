package net.neoforged.neoforge.common;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;

/** Stand-in for NeoForge's NeoForge class: its game event bus, calling listeners in the order added. */
public final class NeoForge {

    public static final IEventBus EVENT_BUS = new IEventBus() {

        private final List<Consumer<Event>> listeners = new CopyOnWriteArrayList<>();

        @Override
        public <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener) {
            listeners.add(event -> {
                if (eventType.isInstance(event)) listener.accept(eventType.cast(event));
            });
        }

        @Override
        public <T extends Event> T post(T event) {
            // Runs listeners in the order added, with no EventPriority ordering, unlike NeoForge's
            // real bus.
            listeners.forEach(listener -> listener.accept(event));
            return event;
        }
    };

    private NeoForge() {}
}
