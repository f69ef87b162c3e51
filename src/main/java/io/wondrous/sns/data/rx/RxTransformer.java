/*
 * Declares the scheduler-switching transformers that data code applies to Flowable, Observable,
 * Single and Completable streams. It also provides NOOP_TRANSFORMER, an implementation that
 * changes nothing.
 */
package io.wondrous.sns.data.rx;

import io.reactivex.CompletableTransformer;
import io.reactivex.FlowableTransformer;
import io.reactivex.ObservableTransformer;
import io.reactivex.SingleTransformer;

public interface RxTransformer {
    <T> FlowableTransformer<T, T> composeSchedulers();
    <T> ObservableTransformer<T, T> composeObservableSchedulers();
    <T> SingleTransformer<T, T> composeSingleSchedulers();
    CompletableTransformer completableSchedulers();

    /**
     * Each method hands the upstream back as it is, so work runs and results arrive on whichever
     * thread subscribes. A synchronous source therefore finishes inside the subscribe call.
     */
    RxTransformer NOOP_TRANSFORMER = new RxTransformer() {
        @Override
        public <T> FlowableTransformer<T, T> composeSchedulers() {
            return upstream -> upstream;
        }

        @Override
        public <T> ObservableTransformer<T, T> composeObservableSchedulers() {
            return upstream -> upstream;
        }

        @Override
        public <T> SingleTransformer<T, T> composeSingleSchedulers() {
            return upstream -> upstream;
        }

        @Override
        public CompletableTransformer completableSchedulers() {
            return upstream -> upstream;
        }
    };
}
