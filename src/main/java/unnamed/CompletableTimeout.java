/*
 * Runs a source with a deadline. subscribeActual shares one CompositeDisposable and one
 * AtomicBoolean between a timer task on the scheduler and an observer handed to the source.
 * Whichever of the two flips the flag first wins. If the source ends first, its result goes
 * downstream and the timer is disposed. If the timer fires first, the source's subscription is
 * cleared and either a TimeoutException is sent or the fallback is run with its outcome forwarded.
 */
package unnamed;

import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Scheduler;

public final class CompletableTimeout extends Completable {
    /**
     * Optional; when null, a timeout ends in a TimeoutException instead.
     */
    final ResultCallback fallback;
    final ResultCallback source;
    final Scheduler scheduler;
    final TimeUnit unit;
    final long timeout;

    public CompletableTimeout(ResultCallback completablesource,
                               long l, TimeUnit timeunit, Scheduler xscheduler,
                               ResultCallback completablesource1) {
        source = completablesource;
        timeout = l;
        unit = timeunit;
        scheduler = xscheduler;
        fallback = completablesource1;
    }

    @Override
    public void subscribeActual(CompletableObserver downstream) {
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        // onSubscribe comes before scheduling, so downstream can dispose the composite, and with
        // it both the timer and the source subscription, from the start.
        downstream.onSubscribe(compositeDisposable);
        AtomicBoolean atomicBoolean = new AtomicBoolean();
        compositeDisposable.add(scheduler.scheduleDirect(new TimeoutTask(atomicBoolean, compositeDisposable, downstream), timeout, unit));
        source.onResult(new TimeoutObserver(compositeDisposable, atomicBoolean, downstream));
    }

    final class TimeoutTask
            implements Runnable {

        final CompletableObserver downstream;
        final CompositeDisposable timerDisposable;
        private final AtomicBoolean fired;

        TimeoutTask(AtomicBoolean atomicboolean, CompositeDisposable compositedisposable, CompletableObserver downstream) {
            fired = atomicboolean;
            timerDisposable = compositedisposable;
            this.downstream = downstream;
        }

        @Override
        public void run() {
            if (fired.compareAndSet(false, true)) {
                // clear rather than dispose cancels the source's subscription but keeps the
                // composite usable, so the fallback's subscription can still be added and later
                // disposed by downstream.
                timerDisposable.clear();
                if (fallback == null) {
                    downstream.onError(new TimeoutException(
                            ExceptionHelper.timeoutMessage(timeout, unit)));
                } else {
                    fallback.onResult(new FallbackObserver());
                }
            }
        }

        /**
         * Forwards without checking the flag, since only the timer path subscribes it, and only
         * after winning the flag.
         */
        final class FallbackObserver implements CompletableObserver {
            @Override
            public void onComplete() {
                timerDisposable.dispose();
                downstream.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                timerDisposable.dispose();
                downstream.onError(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                timerDisposable.add(d);
            }
        }

    }


    static final class TimeoutObserver implements CompletableObserver {
        private final CompositeDisposable timerDisposable;
        private final AtomicBoolean done;
        private final CompletableObserver downstream;

        TimeoutObserver(CompositeDisposable timerDisposable, AtomicBoolean done, CompletableObserver downstream) {
            this.timerDisposable = timerDisposable;
            this.done = done;
            this.downstream = downstream;
        }

        @Override
        public void onComplete() {
            if (done.compareAndSet(false, true)) {
                // Disposing the composite cancels the pending timer task.
                timerDisposable.dispose();
                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (done.compareAndSet(false, true)) {
                timerDisposable.dispose();
                downstream.onError(e);
            } else {
                // A late error, after the timer or a completion already took the flag, cannot go
                // downstream, so it is routed to the global RxJava error handler.
                RxJavaPlugins.onError(e);
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            timerDisposable.add(d);
        }
    }
}
