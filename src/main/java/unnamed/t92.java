/*
 * Holds one shared registry, built from the two entries passed at construction, that maps each
 * entry's a() key to the entry; b(name) returns the matching entry, or null.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class t92 {
    private static final t92 b_3 = new t92(new c32.a(), c32.b.a);
    private final ConcurrentMap<String, s92> a = new ConcurrentHashMap<>();

    t92(final s92... services) {
        for (final s92 svc : services) {
            this.a.put(svc.a(), svc);
        }
    }

    public static t92 a() {
        return b_3;
    }

    public s92 b(final String name) {
        return this.a.get(name);
    }

}
