/*
 * Supplies a VideoFeaturesViewModel by taking a FragmentActivity and a ViewModelFactory from their
 * providers and passing them to LbahModule.providesVideoFeaturesViewModel. create() only wraps the
 * two providers, and nothing is resolved until get() runs and forwards to the static helper.
 */
package io.wondrous.sns.di;

import androidx.fragment.app.FragmentActivity;

import io.wondrous.sns.videofeatures.VideoFeaturesViewModel;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import unnamed.ViewModelFactory;

public final class LbahModule_ProvidesVideoFeaturesViewModelFactory implements Factory {
    private final Provider<FragmentActivity> activityProvider;

    private final Provider<ViewModelFactory> factoryProvider;

    public LbahModule_ProvidesVideoFeaturesViewModelFactory(Provider<FragmentActivity> activityProvider,
                                                            Provider<ViewModelFactory> factoryProvider) {
        this.activityProvider = activityProvider;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public VideoFeaturesViewModel get() {
        // The activity and factory are fetched again on each call, so this object holds no view
        // model of its own.
        return providesVideoFeaturesViewModel(activityProvider.get(), factoryProvider.get());
    }

    public static LbahModule_ProvidesVideoFeaturesViewModelFactory create(
            Provider<FragmentActivity> activityProvider, Provider<ViewModelFactory> factoryProvider) {
        return new LbahModule_ProvidesVideoFeaturesViewModelFactory(activityProvider, factoryProvider);
    }

    public static VideoFeaturesViewModel providesVideoFeaturesViewModel(
            FragmentActivity activity, ViewModelFactory factory) {
        // If LbahModule returns null, a NullPointerException is raised here rather than handing
        // null to callers.
        return Preconditions.checkNotNull(
                LbahModule.providesVideoFeaturesViewModel(activity, factory));
    }
}
