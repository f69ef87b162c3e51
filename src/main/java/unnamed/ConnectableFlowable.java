/*
 * Base for connectable RxJava Flowables: subclasses connect upstream in z2, and the methods here
 * wrap the source in reference-counting or auto-connecting operators. Before reference counting,
 * A2 swaps a PlaybackSource for a FlowablePublishAlt built from its playback state and track
 * count, while any other source is used as it is.
 */
package unnamed;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowablePublishAlt;
import io.reactivex.internal.operators.flowable.FlowableRefCount;

import java.util.concurrent.TimeUnit;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public abstract class ConnectableFlowable extends Flowable {

    private ConnectableFlowable A2() {
        if (this instanceof PlaybackSource) {
            PlaybackSource playbackSource = (PlaybackSource) this;
            return RxJavaPlugins.onAssembly(new FlowablePublishAlt(playbackSource.getPlaybackState(), playbackSource.getTrackCount()));
        }
        return this;
    }

    public Flowable refCount() {
        return RxJavaPlugins.onAssembly(new FlowableRefCount(A2()));
    }

    /**
     * Connects once subscriberCount subscribers have arrived and, after the last one leaves, waits
     * timeout on the scheduler before disconnecting; a count below one fails verifyPositive.
     */
    public final Flowable C2(int subscriberCount, long timeout,
            TimeUnit unit, Scheduler scheduler) {
        ObjectHelper.verifyPositive(subscriberCount, "subscriberCount");
        ObjectHelper.requireNonNull(unit, "unit is null");
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        return RxJavaPlugins.onAssembly(new FlowableRefCount(A2(), subscriberCount, timeout, unit, scheduler));
    }

    public final Flowable D2(long timeout, TimeUnit unit) {
        // Example: D2(5, SECONDS) connects on the first subscriber and disconnects five seconds
        // after the last one leaves, timed on the computation scheduler.
        return C2(1, timeout, unit, Schedulers.computation());
    }

    public Flowable autoConnect() {
        return w2(1);
    }

    public Flowable w2(int numberOfSubscribers) {
        return x2(numberOfSubscribers, Functions.emptyConsumer());
    }

    public Flowable x2(int numberOfSubscribers, Consumer connection) {
        // A count of zero or less connects at once and returns this source, with no waiting for
        // subscribers.
        if (numberOfSubscribers <= 0) {
            z2(connection);
            return RxJavaPlugins.onAssembly(this);
        }
        return RxJavaPlugins.onAssembly(new AutoConnectStream(this, numberOfSubscribers, connection));
    }

    public final Disposable y2() {
        // The disposable is read right after z2 returns, so it is only non-null if z2 hands the
        // connection to the collector before returning.
        DisposableCollector connection = new DisposableCollector();
        z2(connection);
        return connection.disposable;
    }

    public abstract void z2(Consumer consumer);
}
