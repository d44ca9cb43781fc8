package net.minecraft.server.packs.resources;

/** Stand-in for the game's ResourceManager, which the mod never calls. */
public interface ResourceManager {
}
