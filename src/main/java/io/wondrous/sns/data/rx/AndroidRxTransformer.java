/*
 * Supplies reusable RxJava transformers for the four stream types, applied with compose(). Each
 * one moves subscription work onto the io scheduler and delivers results on the Android main
 * thread. Every method builds the same subscribeOn then observeOn pair, so the four behave alike.
 */
package io.wondrous.sns.data.rx;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.CompletableTransformer;
import io.reactivex.FlowableTransformer;
import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.SingleTransformer;

/**
 * Scoped as a single instance per component; the class has no fields, so every caller gets
 * identical transformers.
 */
@Singleton
public class AndroidRxTransformer implements RxTransformer {

    @Inject
    public AndroidRxTransformer() {}

    /**
     * Applies Schedulers.io() and then AndroidSchedulers.mainThread(), the same pair in the same order as
     * the other three stream types.
     */
    @Override
    public <T> FlowableTransformer<T, T> composeSchedulers() {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public <T> ObservableTransformer<T, T> composeObservableSchedulers() {
        // Upstream work subscribes on Schedulers.io(), and downstream receives items on
        // AndroidSchedulers.mainThread().
        return upstream -> upstream
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread());
     }

    @Override
    public <T> SingleTransformer<T, T> composeSingleSchedulers() {
        // A Single emits one value or one error, and either signal reaches the downstream on the
        // main thread.
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
     }

    @Override
    public CompletableTransformer completableSchedulers() {
        // A Completable has no items, so only the completion or error signal is moved to the main
        // thread.
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
