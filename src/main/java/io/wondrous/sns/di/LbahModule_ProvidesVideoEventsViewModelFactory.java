/*
 * Supplies a VideoEventsViewModel by pulling a FragmentActivity and a ViewModelFactory from their
 * providers and passing both to LbahModule.providesVideoEventsViewModel. The instance get() path
 * and the static helper end in the same call, so both routes share one null check.
 */
package io.wondrous.sns.di;

import androidx.fragment.app.FragmentActivity;

import io.wondrous.sns.broadcast.VideoEventsViewModel;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import unnamed.ViewModelFactory;

public final class LbahModule_ProvidesVideoEventsViewModelFactory implements Factory {
    private final Provider<FragmentActivity> activityProvider;

    private final Provider<ViewModelFactory> factoryProvider;

    public LbahModule_ProvidesVideoEventsViewModelFactory(Provider<FragmentActivity> activityProvider,
                                                          Provider<ViewModelFactory> factoryProvider) {
        this.activityProvider = activityProvider;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public VideoEventsViewModel get() {
        // Both providers are read on every get(), so the activity and the factory are resolved per
        // request and not when this object is built.
        return providesVideoEventsViewModel(activityProvider.get(), factoryProvider.get());
    }

    public static LbahModule_ProvidesVideoEventsViewModelFactory create(
            Provider<FragmentActivity> activityProvider, Provider<ViewModelFactory> factoryProvider) {
        return new LbahModule_ProvidesVideoEventsViewModelFactory(activityProvider, factoryProvider);
    }

    public static VideoEventsViewModel providesVideoEventsViewModel(
            FragmentActivity activity, ViewModelFactory factory) {
        // A null result from LbahModule becomes a NullPointerException here instead of reaching
        // the injection site.
        return Preconditions.checkNotNull(
                LbahModule.providesVideoEventsViewModel(activity, factory));
    }
}
