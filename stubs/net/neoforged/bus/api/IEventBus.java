package net.neoforged.bus.api;

import java.util.function.Consumer;

/** Stand-in for NeoForge's IEventBus: hands each posted event to the listeners of its type. */
public interface IEventBus {

    <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener);

    <T extends Event> T post(T event);
}
