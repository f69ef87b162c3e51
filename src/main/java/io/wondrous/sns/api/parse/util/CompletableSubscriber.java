package io.wondrous.sns.api.parse.util;

import android.util.Log;

import androidx.annotation.NonNull;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

/**
 * Observer for fire-and-forget Completables: completion needs no handling, and an error is only
 * logged, so it never reaches the global error handler.
 */
public final class CompletableSubscriber implements CompletableObserver {

    private static final String TAG = "CompletableSubscriber";

    private CompletableSubscriber() {
    }

    @NonNull
    public static CompletableObserver create() {
        return new CompletableSubscriber();
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(@NonNull Throwable e) {
        Log.w(TAG, "Completable failed", e);
    }
}
