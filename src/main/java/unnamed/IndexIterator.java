package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks positions 0 to size - 1 of an indexed collection; subclasses give the element at a
 * position and remove it. remove() steps back so the element that moved into the place is next.
 */
public abstract class IndexIterator implements Iterator {

    private int size;
    private int index;
    private boolean canRemove;

    protected IndexIterator(int size) {
        this.size = size;
    }

    protected abstract Object elementAt(int index);

    protected abstract void removeAt(int index);

    @Override
    public boolean hasNext() {
        return index < size;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Object element = elementAt(index);
        index++;
        canRemove = true;
        return element;
    }

    @Override
    public void remove() {
        if (!canRemove) {
            throw new IllegalStateException();
        }
        index--;
        size--;
        canRemove = false;
        removeAt(index);
    }
}
