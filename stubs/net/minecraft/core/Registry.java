package net.minecraft.core;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/** Stand-in for the game's Registry: values by id, and the tags bound to them. */
public interface Registry<T> {

    /** The id of a registered value, else null. */
    ResourceLocation getKey(T value);

    Optional<T> getOptional(ResourceLocation id);

    Optional<HolderSet.Named<T>> getTag(TagKey<T> tag);

    /** Replaces every tag of this registry with the given ones. */
    void bindTags(Map<TagKey<T>, List<Holder<T>>> tags);

    @SuppressWarnings("unchecked")
    static <T> T register(Registry<? super T> registry, ResourceLocation id, T value) {
        return ((MappedRegistry<T>) registry).register(id, value);
    }
}
