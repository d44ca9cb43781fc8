package net.minecraft.util.profiling;

/** Stand-in for the game's ProfilerFiller, which the mod never calls. */
public interface ProfilerFiller {
}
