package io.wondrous.sns.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.wondrous.sns.util.SnsTheme;

import javax.inject.Inject;

/**
 * Base activity of the live screens: it applies the live theme to itself before its views are
 * created, and keeps the view model factory that its injector hands it.
 */
public class SnsActivity extends AppCompatActivity {

    /**
     * Set by SnsActivity_MembersInjector, which writes the field directly.
     */
    @Inject
    ViewModelProvider.Factory mViewModelFactory;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Applied before super.onCreate, so the fragments it restores inflate with the theme too.
        SnsTheme.apply(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Subscriptions that live as long as this activity; they are disposed in onDestroy.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    protected void addDisposable(Disposable... disposables) {
        mDisposables.addAll(disposables);
    }

    @Override
    protected void onDestroy() {
        mDisposables.clear();
        super.onDestroy();
    }
}
