/*
 * A SingleObserver whose three callbacks are all empty. Subscribing with it runs a Single for its
 * side effects and drops both the emitted value and any error.
 */
package io.wondrous.sns.data.rx;

import androidx.annotation.NonNull;

import io.reactivex.disposables.Disposable;
import io.reactivex.SingleObserver;

public class SingleSubscriber<T> implements SingleObserver<T> {

    @Override
    public void onError(@NonNull Throwable e) { }

    @Override
    public void onSubscribe(@NonNull Disposable d) { }

    @Override
    public void onSuccess(@NonNull T t) { }

    public static <T> SingleSubscriber<T> stub() {
        return new SingleSubscriber<>();
    }
}
