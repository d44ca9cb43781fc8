package net.minecraft.resources;

/** Stand-in for the game's ResourceKey: an id within the registry that {@code registry} names. */
public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
}
