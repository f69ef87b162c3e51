/*
 * Subscribes to the second source first and uses it only as a trigger. Its first item or its
 * completion subscribes the downstream observer to the first source, whose events then pass
 * straight through. An error from the trigger before that point goes downstream and ends the
 * sequence. Both subscriptions are held in one SequentialDisposable handed to the downstream, so
 * disposing it cancels whichever source is current.
 */
package unnamed;

import io.reactivex.internal.disposables.SequentialDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.plugins.RxJavaPlugins;

public final class DelayedSubscribeObservable extends Observable {
    final ObservableSource first;
    final ObservableSource second;

    public DelayedSubscribeObservable(ObservableSource observableSource, ObservableSource observableSource2) {
        this.first = observableSource;
        this.second = observableSource2;
    }

    @Override
    public void subscribeActual(Observer observer) {
        SequentialDisposable observerSequentialDisposable = new SequentialDisposable();
        observer.onSubscribe(observerSequentialDisposable);
        // The trigger is the second field, not the first.
        this.second.subscribe(new ConcatObserver(observerSequentialDisposable, observer));
    }

    final class ConcatObserver implements Observer {
        final SequentialDisposable parent;
        final Observer downstream;
        /**
         * Set when the trigger fires or fails, so the first source is subscribed at most once and
         * later trigger signals are ignored. Errors arriving after that go to RxJavaPlugins.
         */
        boolean done;

        ConcatObserver(SequentialDisposable serial, Observer observer) {
            this.parent = serial;
            this.downstream = observer;
        }

        @Override
        public void onSubscribe(Disposable d) {
            this.parent.update(d);
        }

        @Override
        public void onNext(Object t) {
            // Any item counts as the trigger, and its value is discarded.
            onComplete();
        }

        @Override
        public void onError(Throwable t) {
            if (this.done) {
                RxJavaPlugins.onError(t);
                return;
            }
            this.done = true;
            this.downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (!this.done) {
                this.done = true;
                DelayedSubscribeObservable.this.first.subscribe(new SecondObserver());
            }
        }

        final class SecondObserver implements Observer {
            SecondObserver() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                // update disposes the Disposable it replaces, so the trigger subscription is
                // cancelled once the first source subscribes.
                ConcatObserver.this.parent.update(d);
            }

            @Override
            public void onNext(Object t) {
                ConcatObserver.this.downstream.onNext(t);
            }

            @Override
            public void onError(Throwable t) {
                ConcatObserver.this.downstream.onError(t);
            }

            @Override
            public void onComplete() {
                ConcatObserver.this.downstream.onComplete();
            }
        }
    }
}
