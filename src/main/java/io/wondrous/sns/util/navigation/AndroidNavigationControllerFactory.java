package io.wondrous.sns.util.navigation;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.wondrous.sns.SnsAppSpecifics;

import javax.inject.Inject;

/**
 * Creates an {@link AndroidNavigationController} bound to the fragment's activity; the fragment
 * must be attached.
 */
public class AndroidNavigationControllerFactory implements NavigationController.Factory {

    private final SnsAppSpecifics mAppSpecifics;

    @Inject
    public AndroidNavigationControllerFactory(SnsAppSpecifics appSpecifics) {
        mAppSpecifics = appSpecifics;
    }

    @Override
    public NavigationController create(@NonNull Fragment fragment) {
        return new AndroidNavigationController(fragment.requireActivity(), mAppSpecifics);
    }
}
