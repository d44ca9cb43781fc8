package net.minecraft.server;

/**
 * Stand-in for the game's ServerAdvancementManager, the class whose "apply" the mod's mixin
 * targets; the game's part calls the mixin's handler itself.
 */
public class ServerAdvancementManager {
}
