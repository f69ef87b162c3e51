/*
 * Wraps a file-backed object queue and runs each access while holding lock. If the underlying
 * queue throws, reset deletes the file, closes the old queue if it is Closeable, and swaps in an
 * in-memory LinkedList queue. The failing call then returns an empty result: true, 0 or null. The
 * constructor falls back the same way when the file queue cannot be opened.
 */
package unnamed;

import com.tapjoy.internal.b2;

import java.io.Closeable;
import java.io.File;
import java.io.Flushable;
import java.util.LinkedList;

public final class FileQueue implements Flushable {
    public final File file;
    /**
     * The lock is the instance itself, so outside code that synchronizes on the FileQueue shares
     * this monitor.
     */
    public final FileQueue lock = this;
    public ObjectQueue queue;

    public FileQueue(File file) {
        this.file = file;
        try {
            this.queue = BufferedQueue.of(new FileQueueStore(file, new QueueOptions()));
        } catch (Exception e) {
            reset();
        }
    }

    public final boolean isQueueEmpty() {
        boolean isEmpty;
        synchronized (this.lock) {
            try {
                isEmpty = this.queue.isEmpty();
            } catch (Exception unused) {
                reset();
                isEmpty = true;
            }
        }
        return isEmpty;
    }

    /**
     * Called from the constructor, where queue is still null and the instanceof test fails, and
     * also from inside the locked methods. Errors from close are ignored.
     */
    public final void reset() {
        this.file.delete();
        if (this.queue instanceof Closeable) {
            try {
                ((Closeable) this.queue).close();
            } catch (Exception unused) {
            }
        }
        // After a reset, items live only in memory; the deleted file is not recreated here.
        this.queue = new LinkedObjectQueue(new LinkedList());
    }

    public final int queueSize() {
        int size;
        synchronized (this.lock) {
            try {
                size = this.queue.size();
            } catch (Exception unused) {
                reset();
                size = 0;
            }
        }
        return size;
    }

    public final void remove(int index) {
        synchronized (this.lock) {
            try {
                this.queue.c(index);
            } catch (Exception unused) {
                reset();
            }
        }
    }

    @Override // java.io.Flushable
    public final void flush() {
        synchronized (this.lock) {
            // A queue that is not Flushable is left as it is, so this call does nothing then.
            if (this.queue instanceof Flushable) {
                try {
                    ((Flushable) this.queue).flush();
                } catch (Exception unused) {
                    reset();
                }
            }
        }
    }

    public final b2 getItem(int index) {
        b2 item;
        synchronized (this.lock) {
            try {
                // The cast sits inside the try, so an item that is not a b2 also triggers a reset
                // and a null return.
                item = (b2) this.queue.get(index);
            } catch (Exception unused) {
                reset();
                item = null;
            }
        }
        return item;
    }
}
