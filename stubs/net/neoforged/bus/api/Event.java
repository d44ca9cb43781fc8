package net.neoforged.bus.api;

/** Stand-in for NeoForge's Event: what an event bus posts. */
public abstract class Event {
}
