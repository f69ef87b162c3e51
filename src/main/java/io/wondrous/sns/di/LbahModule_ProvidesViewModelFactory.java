/*
 * Supplies a BroadcastViewModel by reading a FragmentActivity and a ViewModelFactory from their
 * providers and passing them to LbahModule.providesViewModel. Callers that already hold both
 * objects can use the static providesViewModel directly and skip the providers.
 */
package io.wondrous.sns.di;

import androidx.fragment.app.FragmentActivity;

import io.wondrous.sns.broadcast.BroadcastViewModel;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import unnamed.ViewModelFactory;

public final class LbahModule_ProvidesViewModelFactory implements Factory {
    private final Provider<FragmentActivity> activityProvider;

    private final Provider<ViewModelFactory> factoryProvider;

    public LbahModule_ProvidesViewModelFactory(Provider<FragmentActivity> activityProvider,
                                               Provider<ViewModelFactory> factoryProvider) {
        this.activityProvider = activityProvider;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public BroadcastViewModel get() {
        // Each get() reads both providers anew, so no view model is kept in this object.
        return providesViewModel(activityProvider.get(), factoryProvider.get());
    }

    public static LbahModule_ProvidesViewModelFactory create(
            Provider<FragmentActivity> activityProvider, Provider<ViewModelFactory> factoryProvider) {
        return new LbahModule_ProvidesViewModelFactory(activityProvider, factoryProvider);
    }

    public static BroadcastViewModel providesViewModel(FragmentActivity activity, ViewModelFactory factory) {
        // A null view model from LbahModule fails here with a NullPointerException.
        return Preconditions.checkNotNull(
                LbahModule.providesViewModel(activity, factory));
    }
}
