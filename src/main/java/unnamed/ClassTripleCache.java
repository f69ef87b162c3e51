/*
 * Maps an ordered triple of classes to a list, and every map access holds the map's own lock. get
 * borrows one spare MultiClassKey from an AtomicReference, resets its classes, and puts it back
 * afterwards instead of allocating a key per lookup. put always stores a fresh key, so no key held
 * inside the map is the one get mutates.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ClassTripleCache {
    private final AtomicReference cachedKey = new AtomicReference();
    private final CompactArrayMap cache = new CompactArrayMap();

    public List get(Class class1, Class class2, Class class3) {
        // getAndSet(null) lends the spare key to one caller at a time; a concurrent get finds null
        // and builds its own key.
        MultiClassKey multiclasskey = (MultiClassKey) cachedKey.getAndSet(null);
        if (multiclasskey == null)
            multiclasskey = new MultiClassKey(class1, class2, class3);
        else
            multiclasskey.setClasses(class1, class2, class3);

        java.util.List list;
        synchronized (cache) {
            list = (List) cache.get(multiclasskey);
        }
        cachedKey.set(multiclasskey);
        return list;
    }

    public void put(Class class1, Class class2, Class class3, List list) {
        synchronized (cache) {
            cache.put(new MultiClassKey(class1, class2, class3), list);
        }
    }
}
