package net.minecraft.world.item;

/** Stand-in for the game's Item: one kind of item, known by its id in the item registry. */
public class Item {
}
