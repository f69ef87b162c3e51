/*
 * Gathers the distinct visible root views of all registered ad sessions, orders them by their
 * order value, and visits each one with the child tracker as delegate. At root level it reports an
 * all-zero geometry.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;

import org.json.JSONObject;

public final class RootViewTracker implements ViewTrackerDelegate {
    public final ViewTrackerDelegate delegate;

    public RootViewTracker(ChildViewTracker childViewTracker) {
        this.delegate = childViewTracker;
    }

    @Override
    public final JSONObject buildState(View view) {
        return ViewJsonUtils.createGeometry(0, 0, 0, 0);
    }

    @Override
    public final void processViews(View view, JSONObject jSONObject, ViewVisitor visitor, boolean z) {
        ArrayList<View> rootViews = new ArrayList<>();
        SessionRegistry registry = SessionRegistry.instance;
        // When there is no registry instance the list stays empty and nothing is visited.
        if (registry != null) {
            Collection collection = Collections.unmodifiableCollection(registry.sessions);
            // The map matches roots by reference, so sessions that share a root add it only once.
            IdentityHashMap<View, View> seenRoots = new IdentityHashMap<>(collection.size() * 2 + 3);
            for (AdSession session : (Collection<AdSession>) collection) {
                View sessionView = (View) session.viewRef.get();
                if (sessionView != null && ViewUtils.isVisible(sessionView)) {
                    View rootView = sessionView.getRootView();
                    if (rootView != null && !seenRoots.containsKey(rootView)) {
                        seenRoots.put(rootView, rootView);
                        float order = ViewUtils.getOrder(rootView);
                        int index;
                        // Insert so that the list stays sorted by ascending order value
                        for (index = rootViews.size(); index > 0 && ViewUtils.getOrder(rootViews.get(index - 1)) > order; index--) {
                        }
                        // Scanning back only past strictly larger values keeps ties in arrival
                        // order; with orders [1, 3] and a new 2 the scan stops at index 1, giving
                        // [1, 2, 3].
                        rootViews.add(index, rootView);
                    }
                }
            }
        }
        // The visitor is cast to PollScheduler, so a ViewVisitor of any other type throws
        // ClassCastException here.
        for (View rootView : rootViews) {
            ((PollScheduler) visitor).visitView(rootView, this.delegate, jSONObject);
        }
    }
}
