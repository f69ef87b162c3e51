/*
 * Passes start, stop and destroy events on to a set of image load targets. The set is backed by a
 * WeakHashMap, so a target that is no longer referenced elsewhere drops out without
 * removeObserver, and a target added twice is held once.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleObserverSet implements LifecycleObserver2 {

    private final Set<ImageLoadTarget> observers = Collections.newSetFromMap(new WeakHashMap<ImageLoadTarget, Boolean>());

    public void clear() {
        observers.clear();
    }

    public List<ImageLoadTarget> getObservers() {
        return CollectionUtils.getSnapshot(observers);
    }

    public void addObserver(ImageLoadTarget target) {
        observers.add(target);
    }

    public void removeObserver(ImageLoadTarget observer) {
        observers.remove(observer);
    }

    @Override
    public void onDestroy() {
        // Iterates the list from CollectionUtils.getSnapshot rather than the live set.
        for (ImageLoadTarget t : (List<ImageLoadTarget>) CollectionUtils.getSnapshot(observers)) {
            t.onDestroy();
        }
    }

    @Override
    public void onStart() {
        for (ImageLoadTarget t : (List<ImageLoadTarget>) CollectionUtils.getSnapshot(observers)) {
            t.onStart();
        }
    }

    @Override
    public void onStop() {
        for (ImageLoadTarget t : (List<ImageLoadTarget>) CollectionUtils.getSnapshot(observers)) {
            t.onStop();
        }
    }
}
