package io.wondrous.sns.mvp;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A presenter whose subscriptions, added with {@link #add}, are disposed when the view detaches.
 */
public abstract class SnsRxPresenter<V extends SnsView> implements SnsPresenter<V> {

    private final CompositeDisposable mDisposables = new CompositeDisposable();

    private V mView;

    @CallSuper
    @Override
    public void onViewAttached(V view) {
        mView = view;
    }

    @CallSuper
    @Override
    public void onViewDetached() {
        mDisposables.clear();
        mView = null;
    }

    /**
     * The attached view; null when none is attached.
     */
    protected V getView() {
        return mView;
    }

    protected void add(@NonNull Disposable disposable) {
        mDisposables.add(disposable);
    }
}
