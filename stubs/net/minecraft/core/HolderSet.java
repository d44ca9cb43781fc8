package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

/** Stand-in for the game's HolderSet: the holders of a tag. */
public interface HolderSet<T> extends Iterable<Holder<T>> {

    final class Named<T> implements HolderSet<T> {

        private final List<Holder<T>> contents;

        public Named(List<Holder<T>> contents) {
            this.contents = List.copyOf(contents);
        }

        @Override
        public Iterator<Holder<T>> iterator() { return contents.iterator(); }
    }
}
