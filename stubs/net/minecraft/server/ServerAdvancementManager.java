package net.minecraft.server;

/** Stand-in for the game's ServerAdvancementManager, whose "apply" the mod's mixin targets. */
public class ServerAdvancementManager {
}
