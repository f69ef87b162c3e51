/*
 * Holds three shared static objects created once when the class loads, and reads the current
 * thread back through the reference in currentThreadRef.
 */
package unnamed;

import java.lang.ref.Reference;

public abstract class ThreadRegistry {
    public static final ThreadLock lock;
    public static final WeakReferenceHolder currentThreadRef;
    public static final WeakReferenceHolder weakRefs;

    static {
        WeakReferenceHolder weakReferenceHolder = new WeakReferenceHolder();
        weakRefs = weakReferenceHolder;
        currentThreadRef = new WeakReferenceHolder();
        lock = new ThreadLock();
    }

    public static Thread currentThread() {
        Reference reference = currentThreadRef.target;
        // Returns null when no reference is set or when its referent has been cleared.
        return reference != null ? (Thread) reference.get() : null;
    }
}
