package io.wondrous.sns.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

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
}
