/*
 * Produces a retryWhen handler for RxJava Flowables from settings gathered in a Builder, reached
 * through the static maxRetries or failWhenInstanceOf. For each upstream error, build() numbers
 * the attempt. It ends the stream with that error when the error's class is listed or the retries
 * are used up. Otherwise it reports an ErrorAndDuration to the action and emits after the computed
 * wait, which makes retryWhen resubscribe. Waits run on the builder's scheduler, computation by
 * default.
 */
package io.wondrous.sns.api.tmg.util;

import androidx.annotation.NonNull;

import org.reactivestreams.Publisher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Builds the function given to {@code retryWhen}: how many times to retry, how long to wait before
 * each retry (fixed, or growing exponentially), which errors end the stream at once, and an action
 * told about each retry.
 */
public final class RetryWhen {

    private RetryWhen() {
    }

    public static Builder maxRetries(int maxRetries) {
        return new Builder().maxRetries(maxRetries);
    }

    @SafeVarargs
    public static Builder failWhenInstanceOf(Class<? extends Throwable>... classes) {
        return new Builder().failWhenInstanceOf(classes);
    }

    /**
     * An error that is about to be retried, and the wait before the retry.
     */
    public static final class ErrorAndDuration {

        private final Throwable throwable;

        private final long durationMs;

        ErrorAndDuration(Throwable throwable, long durationMs) {
            this.throwable = throwable;
            this.durationMs = durationMs;
        }

        public Throwable throwable() {
            return throwable;
        }

        public long durationMs() {
            return durationMs;
        }
    }

    /**
     * Settings are mutable, and a function already built ignores later changes.
     */
    public static final class Builder {

        /** No limit unless set. */
        private long maxRetries = Long.MAX_VALUE;

        private long delayMs = 0L;

        private long maxDelayMs = Long.MAX_VALUE;

        private double backoffFactor = 1.0;

        private final List<Class<? extends Throwable>> failWhen = new ArrayList<>();

        private Consumer<ErrorAndDuration> action = ignored -> {
        };

        private Scheduler scheduler = Schedulers.computation();

        Builder() {
        }

        /**
         * Widened to long; 0 or a negative value means the first error is never retried.
         */
        public Builder maxRetries(int maxRetries) {
            this.maxRetries = maxRetries;
            return this;
        }

        public Builder delay(long delay, TimeUnit unit) {
            this.delayMs = unit.toMillis(delay);
            // Resets a factor set by exponentialBackoff but keeps its maxDelay, so a fixed delay
            // above that cap is cut down to it.
            this.backoffFactor = 1.0;
            return this;
        }

        /**
         * Waits {@code firstDelay} before the first retry, then {@code factor} times longer before
         * each next one, never more than {@code maxDelay}.
         */
        public Builder exponentialBackoff(long firstDelay, long maxDelay, TimeUnit unit, double factor) {
            this.delayMs = unit.toMillis(firstDelay);
            this.maxDelayMs = unit.toMillis(maxDelay);
            this.backoffFactor = factor;
            return this;
        }

        @SafeVarargs
        public final Builder failWhenInstanceOf(Class<? extends Throwable>... classes) {
            // Repeated calls accumulate classes, and subclasses match too because the check uses
            // isInstance.
            failWhen.addAll(Arrays.asList(classes));
            return this;
        }

        public Builder action(@NonNull Consumer<ErrorAndDuration> action) {
            this.action = action;
            return this;
        }

        public Builder scheduler(@NonNull Scheduler scheduler) {
            this.scheduler = scheduler;
            return this;
        }

        public Function<Flowable<? extends Throwable>, Publisher<Object>> build() {
            final long retries = maxRetries;
            final long firstDelay = delayMs;
            final long maxDelay = maxDelayMs;
            final double factor = backoffFactor;
            // Copies every setting, the list included, so the returned function does not change
            // with later builder calls.
            final List<Class<? extends Throwable>> fatal = new ArrayList<>(failWhen);
            final Consumer<ErrorAndDuration> onRetry = action;
            final Scheduler timer = scheduler;
            // Numbers errors from 1 across the whole subscription, not per error class.
            return errors -> errors
                    .zipWith(Flowable.rangeLong(1, Long.MAX_VALUE), (error, attempt) -> new Object[]{error, attempt})
                    .concatMap(pair -> {
                        Throwable error = (Throwable) pair[0];
                        long attempt = (Long) pair[1];
                        // Listed classes end the stream before the count is checked, so they are
                        // never retried.
                        for (Class<? extends Throwable> type : fatal) {
                            if (type.isInstance(error)) {
                                return Flowable.error(error);
                            }
                        }
                        // With maxRetries 3, attempts 1 to 3 are retried and the fourth error is
                        // passed on.
                        if (attempt > retries) {
                            return Flowable.error(error);
                        }
                        // Example: firstDelay 100 ms, factor 2 and maxDelay 1000 ms give 100, 200,
                        // 400, 800, then 1000 ms for every later attempt.
                        long wait = (long) Math.min(maxDelay, firstDelay * Math.pow(factor, attempt - 1));
                        // Runs before the wait starts; an exception thrown by the action fails the
                        // stream instead of retrying.
                        onRetry.accept(new ErrorAndDuration(error, wait));
                        // Any emitted item makes retryWhen resubscribe, so with no wait one item
                        // goes out at once.
                        return wait > 0
                                ? Flowable.timer(wait, TimeUnit.MILLISECONDS, timer).map(tick -> (Object) tick)
                                : Flowable.just((Object) attempt);
                    });
        }
    }
}
