/*
 * Pre-order walk over an iterator whose elements may be ViewGroups. Each element is returned, and
 * if it is a ViewGroup with children, its child iterator becomes current while the parent is
 * pushed onto stack. Exhausted iterators are popped eagerly after every step. For example, a root
 * [A(B, C), D] yields A, B, C, D.
 */
package app.compat;

import android.view.ViewGroup;

import androidx.core.view.ViewGroupKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.collections.CollectionsKt;

/**
 * Iterator that walks nested iterators depth-first; stack holds a list of parent iterators.
 */
public final class NestedIterator implements Iterator {

    // 0: walks nested iterators depth-first
    public final int mode;
    public final ArrayList stack;
    public Iterator current;

    public NestedIterator(Iterator rootIterator) {
        this.mode = 0;
        this.stack = new ArrayList();
        this.current = rootIterator;
    }

    @Override
    public final boolean hasNext() {
        // This check is enough without looking at stack, because next() never leaves an exhausted
        // iterator as current while a parent is still waiting.
        return this.current.hasNext();
    }

    @Override
    public final Object next() {
        switch (this.mode) {
            default: {
                Object object = this.current.next();
                Iterator next = object instanceof ViewGroup ? ViewGroupKt.iterator((ViewGroup) object) : null;

                Iterator iterator = this.current;
                ArrayList arrayList = this.stack;

                // A ViewGroup with no children is not descended into: pushing its empty iterator
                // would make hasNext report the end while parents still hold elements.
                if (next == null || !next.hasNext()) {

                    // Pops repeatedly, so leaving several finished levels at once climbs straight
                    // back to the nearest ancestor that has more elements.
                    while (!iterator.hasNext() && !(arrayList.isEmpty())) {

                        iterator = (Iterator) CollectionsKt.last(arrayList);
                        if (arrayList.isEmpty()) {
                            throw new NoSuchElementException("List is empty.");
                        }

                        arrayList.remove(CollectionsKt.getLastIndex(arrayList));
                    }
                } else {

                    arrayList.add(iterator);
                    iterator = next;
                }

                this.current = iterator;
                return object;
            }
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
