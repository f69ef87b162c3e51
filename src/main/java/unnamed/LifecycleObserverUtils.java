/*
 * Six static methods, each taking a Lifecycle observer and a Lifecycle and returning without
 * acting on either. The class is abstract, so it is used only through these statics.
 */
package unnamed;

import com.smaato.sdk.core.lifecycle.Lifecycle;

public abstract class LifecycleObserverUtils {
    public static void registerObserver(Lifecycle.Observer observer, Lifecycle lifecycle) {
    }

    public static void unregisterObserver(Lifecycle.Observer observer, Lifecycle lifecycle) {
    }

    public static void attachObserver(Lifecycle.Observer observer, Lifecycle lifecycle) {
    }

    public static void detachObserver(Lifecycle.Observer observer, Lifecycle lifecycle) {
    }

    public static void startObserving(Lifecycle.Observer observer, Lifecycle lifecycle) {
    }

    public static void stopObserving(Lifecycle.Observer observer, Lifecycle lifecycle) {
    }
}
