/*
 * Boolean gate guarded by the object's monitor. open sets the flag and wakes all waiters, the
 * block methods wait until the flag is set, and consumeOpened reads and resets it in one step.
 */
package unnamed;

/**
 * Condition variable which can be used to allow one or more threads to wait
 * until an event occurs.
 *
 */
public class ConditionVariable {

    private final HandlerFactory clock;
    private boolean opened;

    public ConditionVariable() {
        this(HandlerFactory.DEFAULT);
    }

    public ConditionVariable(HandlerFactory clock) {
        this.clock = clock;
    }

    public synchronized void block() throws InterruptedException {
        // Looping covers spurious wakeups and the case where another thread resets the flag before
        // this waiter runs again.
        while (!opened) {
            wait();
        }
    }

    public synchronized void blockUninterruptibly() {
        boolean wasInterrupted = false;
        while (!opened) {
            try {
                wait();
            } catch (InterruptedException e) {
                // The interrupt is only recorded and waiting continues; the status is set again on
                // exit so callers still see it.
                wasInterrupted = true;
            }
        }
        if (wasInterrupted) {
            // Restore the interrupted status.
            Thread.currentThread().interrupt();
        }
    }
    public synchronized boolean consumeOpened() {
        boolean wasOpen = opened;
        opened = false;
        return wasOpen;
    }

    public synchronized boolean isOpen() {
        return opened;
    }

    public synchronized boolean open() {
        // Returns false when the gate is already open, so repeated opens notify waiters only once.
        if (opened) {
            return false;
        }
        opened = true;
        notifyAll();
        return true;
    }
}
