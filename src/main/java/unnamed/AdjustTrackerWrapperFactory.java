/*
 * A Dagger factory whose get builds a new AdjustTrackerWrapper on every call. The factory itself
 * is a single instance kept in a nested holder class, which is created the first time getInstance
 * runs.
 */
package unnamed;

import com.belranix.android.utils.trackers.AdjustTrackerWrapper;
import dagger.internal.Factory;

public final class AdjustTrackerWrapperFactory implements Factory {
    public static AdjustTrackerWrapperFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    public static AdjustTrackerWrapper createTracker() {
        return new AdjustTrackerWrapper();
    }

    @Override
    public AdjustTrackerWrapper get() {
        // Nothing is cached here, unlike AnalyticsEventDispatcher, which takes the shared
        // AdjustTrackerWrapper.getInstance.
        return createTracker();
    }

    private static final class SingletonHolder {

        private static final AdjustTrackerWrapperFactory INSTANCE = new AdjustTrackerWrapperFactory();

        static AdjustTrackerWrapperFactory getInstance() {
            return INSTANCE;
        }
    }
}
