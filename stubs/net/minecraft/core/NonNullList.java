package net.minecraft.core;

import java.util.AbstractList;
import java.util.Collection;
import java.util.List;

/** Stand-in for the game's NonNullList: a list that holds no null. */
public final class NonNullList<E> extends AbstractList<E> {

    private final List<E> list;

    private NonNullList(List<E> list) {
        this.list = list;
    }

    /**
     * The copy is read-only, so set and add throw here, unlike in the game's NonNullList.
     */
    public static <E> NonNullList<E> copyOf(Collection<? extends E> elements) {
        return new NonNullList<>(List.copyOf(elements));
    }

    @Override
    public E get(int index) { return list.get(index); }

    @Override
    public int size() { return list.size(); }
}
