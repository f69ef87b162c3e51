package io.wondrous.sns.data.rx;

import javax.inject.Inject;
import javax.inject.Singleton;

import unnamed.AndroidSchedulers;
import unnamed.CompletableTransformer;
import unnamed.EventStreamTransformer;
import unnamed.ObservableTransformer;
import unnamed.Schedulers;
import unnamed.SingleTransformer;

/**
 * Holds no state, so one shared instance can serve every stream.
 */
@Singleton
public class AndroidRxTransformer implements RxTransformer {

    @Inject
    public AndroidRxTransformer() {}

    /**
     * Applies Schedulers.c() and then AndroidSchedulers.c(), the same pair in the same order as
     * the other three stream types.
     */
    @Override
    public <T> EventStreamTransformer<T, T> composeSchedulers() {
        return upstream -> upstream
                .G1(Schedulers.c())
                .U0(AndroidSchedulers.c());
    }

    @Override
    public <T> ObservableTransformer<T, T> composeObservableSchedulers() {
        // Upstream work subscribes on Schedulers.c(), and downstream receives items on
        // AndroidSchedulers.c().
        return upstream -> upstream
                 .subscribeOn(Schedulers.c())
                 .observeOn(AndroidSchedulers.c());
     }

    @Override
    public <T> SingleTransformer<T, T> composeSingleSchedulers() {
        return upstream -> upstream
                .d0(Schedulers.c())
                .P(AndroidSchedulers.c());
     }

    @Override
    public CompletableTransformer completableSchedulers() {
        return upstream -> upstream
                .U(Schedulers.c())
                .J(AndroidSchedulers.c());
    }
}
