/*
 * Keeps each thread's current ScopedContext in a ThreadLocal. attach installs a context and
 * returns the one it replaced. That returned value is meant to be passed back as toRestore to
 * detach, so attach and detach calls nest in last-in, first-out order.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

final class ThreadLocalContextStorage extends ScopedContext.Storage {
    private static final Logger logger = Logger.getLogger(ThreadLocalContextStorage.class.getName());

    static final ThreadLocal current = new ThreadLocal<>();

    @Override
    public ScopedContext current() {
        ScopedContext context = (ScopedContext) current.get();
        // An unset or null slot reads as ROOT.
        return context == null ? ScopedContext.ROOT : context;
    }

    @Override
    public void detach(ScopedContext toDetach, ScopedContext toRestore) {
        // A mismatch is only logged with a stack trace; the restore below still happens.
        if (current() != toDetach) {
            logger.log(Level.SEVERE, "Context was not attached when detaching", new Throwable().fillInStackTrace());
        }
        // The root context is stored as null.
        if (toRestore != ScopedContext.ROOT) {
            current.set(toRestore);
        } else {
            current.set(null);
        }
    }

    @Override
    public ScopedContext attach(ScopedContext toAttach) {
        ScopedContext previous = current();
        current.set(toAttach);
        return previous;
    }
}
