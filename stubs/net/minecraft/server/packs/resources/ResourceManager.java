package net.minecraft.server.packs.resources;

/** Stand-in for the game's ResourceManager: the data packs' files, of which the mod reads none. */
public interface ResourceManager {
}
