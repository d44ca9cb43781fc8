package net.minecraft.core;

/** Stand-in for the game's DefaultedRegistry, the type of the built-in item registry. */
public interface DefaultedRegistry<T> extends Registry<T> {
}
