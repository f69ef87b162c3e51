/*
 * Single operator that delays the upstream result. It subscribes to the source and re-emits
 * success after the given delay on the scheduler. Errors wait the same delay only when delayError
 * is set; otherwise they are scheduled with no delay. One SequentialDisposable goes downstream at
 * subscribe: it first holds the upstream subscription and is then swapped for the scheduled
 * emission, so disposing it cancels whichever is current.
 */
package unnamed;

import io.reactivex.internal.disposables.SequentialDisposable;

import java.util.concurrent.TimeUnit;
import io.reactivex.Single;

public final class SingleDelay<T> extends Single<T> {

    final f9b<? extends T> source;
    final long delay;
    final TimeUnit unit;
    final zya scheduler;
    final boolean delayError;

    public SingleDelay(f9b<? extends T> source, long delay, TimeUnit unit, zya scheduler, boolean delayError) {
        this.source = source;
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
        this.delayError = delayError;
    }

    @Override
    protected void subscribeActual(ResultObserver<? super T> observer) {
        SequentialDisposable sd = new SequentialDisposable();
        // Downstream receives the disposable before the source is subscribed, so it can cancel
        // even during the source's own subscribe.
        observer.onSubscribe(sd);

        source.b(new DelayObserver(sd, observer));
    }

    final class DelayObserver implements ResultObserver<T> {

        private final SequentialDisposable disposable;
        final ResultObserver<? super T> downstream;

        DelayObserver(SequentialDisposable disposable, ResultObserver<? super T> downstream) {
            this.disposable = disposable;
            this.downstream = downstream;
        }

        @Override
        public void onError(final Throwable e) {
            // A delay of 0 still moves the error onto the scheduler instead of delivering it on
            // the current thread.
            disposable.replace(scheduler.scheduleDirect(new OnErrorTask(e), delayError ? delay : 0, unit));
        }

        @Override
        public void onSubscribe(ku3 d) {
            disposable.replace(d);
        }

        @Override
        public void onSuccess(final T value) {
            disposable.replace(scheduler.scheduleDirect(new OnSuccessTask(value), delay, unit));
        }

        final class OnErrorTask implements Runnable {

            private final Throwable error;

            OnErrorTask(Throwable error) {
                this.error = error;
            }

            @Override
            public void run() {
                downstream.onError(error);
            }
        }

        final class OnSuccessTask implements Runnable {
            private final T value;

            OnSuccessTask(T value) {
                this.value = value;
            }

            @Override
            public void run() {
                downstream.onSuccess(value);
            }
        }
    }
}
