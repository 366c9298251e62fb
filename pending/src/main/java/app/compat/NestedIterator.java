package app.compat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

import collections.ListIndices;
import collections.ListsKt;
import collections.Transformer;
import sequences.Sequence;
import sequences.SequenceIterator;
import transform.TransformedSequence;

/**
 * Iterator that works in one of two modes chosen by which constructor is used; stack holds a list
 * of parent iterators in mode 0 and the sequence in mode 1.
 */
public final class NestedIterator implements Iterator {

    // 0: walks nested iterators depth-first, 1: maps the elements of a TransformedSequence
    public final int mode;
    public final Object stack;
    public Iterator current;

    public NestedIterator(ElementIterator rootIterator) {
        this.mode = 0;
        this.stack = new ArrayList();
        this.current = rootIterator;
    }

    @Override
    public final boolean hasNext() {
        // In mode 0 this reports only on the current level, which next() keeps pointed at a level
        // with elements left where possible.
        return this.current.hasNext();
    }

    @Override
    public final Object next() {
        switch (this.mode) {
            case 0: {
                Object object = this.current.next();
                // Each element may expose child elements; a non-empty child iterator is descended
                // into after this element is returned.
                Iterator next = (Iterator) IteratorProvider.INSTANCE.getIterator(object);

                Iterator iterator = this.current;
                ArrayList arrayList = (ArrayList) this.stack;

                if (next == null || !next.hasNext()) {

                    // When the current level is used up, parents are popped until one still has
                    // elements or the stack is empty.
                    while (!iterator.hasNext() && !(arrayList.isEmpty())) {

                        iterator = (Iterator) ListsKt.last(arrayList);
                        if (arrayList.isEmpty()) {
                            throw new NoSuchElementException("List is empty.");
                        }

                        arrayList.remove(ListIndices.lastIndex(arrayList));
                    }
                } else {

                    // The parent is saved so walking resumes there once the children run out.
                    arrayList.add(iterator);
                    iterator = next;
                }

                this.current = iterator;
                return object;
            }
            default:
                // Mode 1 reads from the source sequence and returns each element passed through
                // the sequence's transformer.
                return ((Transformer) ((TransformedSequence) this.stack).transformer).transform(this.current.next());
        }
    }

    @Override
    public final void remove() {
        // Always throws; this iterator is read-only.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public NestedIterator(TransformedSequence sequence) {
        this.mode = 1;
        this.stack = sequence;
        Sequence source = (Sequence) sequence.source;
        this.current = new SequenceIterator(source);
    }
}
