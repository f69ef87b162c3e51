/*
 * Holds an object weakly, so it can still be garbage-collected, and each setTarget replaces the
 * reference.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakReferenceHolder {
    public WeakReference target;

    public final void setTarget(Object object) {
        this.target = new WeakReference<Object>(object);
    }
}
