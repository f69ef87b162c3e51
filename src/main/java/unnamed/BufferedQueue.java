package unnamed;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.util.LinkedList;

/**
 * Buffers elements from an underlying {@link ObjectQueue} so that calls to
 * {@link #peek()}, {@link #poll()}, and {@link #get(int)} do not necessarily
 * need to go to the underlying store.
 * <p>
 * Elements from the underlying store are loaded into the {@link #loaded} list.
 * Elements to be added are added to the {@link #pending} list. On flush the
 * pending items are written to the store and, once everything is in memory,
 * also appended to the end of the loaded list. This means:
 * <p>
 * - the {@link #loaded} list contains an ordered list of what is in the store,
 * from the start until the 0 or more values in {@link #pending}.
 * - values offered to the queue are appended to the {@link #pending} list.
 */
public final class BufferedQueue extends AbstractIndexedQueue implements Flushable, Closeable {

  /** Cache the size. */
  public int count;
  /** The queue of elements backing this queue. */
  public final ObjectQueue source;
  /** Contains the elements of the store loaded into memory. */
  public final LinkedList loaded;
  /** Pending elements are saved first in-memory until they are flushed. */
  public final LinkedList pending;
  /** Indicates if the queue has been loaded. */
  public boolean allLoaded;

  /**
   * Creates a new instance.
   *
   * @param source the source to wrap.
   * @return the buffered queue.
   */
  public static BufferedQueue of(FileQueueStore source) {
    // Returns a new wrapper on every call; nothing is shared between instances.
    return new BufferedQueue(source);
  }

  /** Constructor. */
  public BufferedQueue(final FileQueueStore source) {
    this.source = source;
    this.loaded = new LinkedList<>();
    this.pending = new LinkedList<>();
    // count starts at the store's size. An empty store has nothing left to load, so allLoaded
    // starts true.
    this.allLoaded = (count = source.size()) == 0;
  }

  /** {@inheritDoc} */
  @Override
  public final void dropFirst(final int number) {
    // Dropping zero elements counts as out of range, the same as dropping more than count.
    if (number < 1 || number > count) {
      throw new IndexOutOfBoundsException();
    }

    // Every dropped element is already in memory. Remove it from both the loaded prefix and the
    // store so the two stay aligned.
    if (number <= loaded.size()) {
      QueueUtils.removeFirst(number, loaded);
      source.removeHead(number);
    } else {
      loaded.clear();
      // Number of dropped elements taken from pending. Example: count 10, pending 3 (so the store
      // holds 7), number 8 gives 1, meaning all 7 stored elements plus the first pending one. A
      // negative value means the drop ends inside the store.
      final int fromPending = (pending.size() + number) - count;
      if (fromPending < 0) {
        source.removeHead(number);
      } else {
        // The whole store is gone, so what remains is only pending, which is all in memory.
        source.clear();
        allLoaded = true;
        // if we need to drop something out of the pending elements.
        if (fromPending > 0) {
          QueueUtils.removeFirst(fromPending, pending);
        }
      }
    }

    count -= number;
  }

  /** {@inheritDoc} */
  @Override
  public final void flush() {
    // Pending goes to loaded only when allLoaded is true. Otherwise loaded is just a prefix of the
    // store, and appending would put elements out of order.
    if (!pending.isEmpty()) {
      source.addAll(pending);
      if (allLoaded) {
        loaded.addAll(pending);
      }
      pending.clear();
    }
  }

  /** {@inheritDoc} */
  @Override
  public final void close() throws IOException {
    try {
      flush();
    } finally {
      // The source is closed even if flush throws. A source that is not Closeable is left open.
      if (source instanceof Closeable) {
        ((Closeable) source).close();
      }
    }
  }

  /** {@inheritDoc} */
  @Override
  public final void finalize() throws Throwable {
    close();
    super.finalize();
  }

  /** {@inheritDoc} */
  @Override
  public final boolean offer(Object o) {
    // The store is not touched until flush. Always returns true.
    pending.add(o);
    count++;
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public final Object peek() {
    // An empty queue returns null rather than throwing.
    if (count < 1) {
      return null;
    }

    if (!loaded.isEmpty()) {
      return loaded.element();
    }

    if (allLoaded) {
      // allLoaded with an empty loaded list means the store is empty, so the head is the first
      // pending element.
      return pending.element();
    }

    final Object peeked = source.peek();
    loaded.add(peeked);
    // The store held only this element, so everything after it is pending.
    if (count == loaded.size() + pending.size()) {
      allLoaded = true;
    }

    return peeked;
  }

  /** {@inheritDoc} */
  @Override
  public final Object poll() {
    if (count < 1) {
      return null;
    }

    final Object value;
    if (!loaded.isEmpty()) {
      value = loaded.remove();
      // Removes the same element from the store, keeping the loaded prefix in step.
      source.removeHead(1);
    } else if (allLoaded) {
      value = pending.remove();
    } else {
      value = source.remove();
      // The store held only this element, so the rest is all pending.
      if (count == pending.size() + 1) {
        allLoaded = true;
      }
    }

    count--;
    return value;
  }

  /** {@inheritDoc} */
  @Override
  public final Object get(final int index) {
    if ((index < 0) || (index >= count)) {
      throw new IndexOutOfBoundsException();
    }

    Object ret = null;
    if (index < loaded.size()) {
      ret = loaded.get(index);
    } else if (allLoaded) {
      ret = pending.get(index - loaded.size());
    } else {
      // Stored but unloaded elements occupy indexes loaded.size() up to source.size() - 1.
      if (index < source.size()) {
        // we don't have it loaded yet but it is in the source list
        for (int i = loaded.size(); i <= index; i++) {
          // Every element up to index is loaded, so loaded stays a contiguous prefix of the store.
          ret = source.get(i);
          loaded.add(ret);
        }
        // we're not loaded, but if we had all the source list with the loaded list,
        // we would have the entire thing.
        if (index + 1 + pending.size() == count) {
          allLoaded = true;
        }
      } else {
        // pick it from the pending list
        ret = pending.get(index - source.size());
      }
    }

    return ret;
  }

  /** {@inheritDoc} */
  @Override
  public final int size() {
    return count;
  }
}
