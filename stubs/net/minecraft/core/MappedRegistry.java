package net.minecraft.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/** Stand-in for the game's registries: ids and values both ways, and the bound tags. */
public class MappedRegistry<T> implements DefaultedRegistry<T> {

    private final Map<ResourceLocation, T> byId = new HashMap<>();
    private final Map<T, ResourceLocation> byValue = new HashMap<>();
    private Map<TagKey<T>, List<Holder<T>>> tags = Map.of();

    /**
     * Re-registering an id replaces its value here, and writes are never refused; the game's
     * built-in registries reject them once frozen.
     */
    T register(ResourceLocation id, T value) {
        byValue.remove(byId.put(id, value));
        byValue.put(value, id);
        return value;
    }

    @Override
    public ResourceLocation getKey(T value) { return byValue.get(value); }

    @Override
    public Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(byId.get(id)); }

    @Override
    public Optional<HolderSet.Named<T>> getTag(TagKey<T> tag) { return Optional.ofNullable(tags.get(tag)).map(HolderSet.Named::new); }

    @Override
    public void bindTags(Map<TagKey<T>, List<Holder<T>>> tags) {
        this.tags = Map.copyOf(tags);
    }
}
