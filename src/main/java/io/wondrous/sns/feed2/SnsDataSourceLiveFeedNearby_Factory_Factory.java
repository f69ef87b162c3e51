/*
 * Supplies SnsDataSourceLiveFeedNearby.Factory instances to Dagger from four providers. The
 * repositories and the RxTransformer are read eagerly on each get(). The location provider is
 * instead wrapped in DoubleCheck.lazy, so it is not called until the Factory first asks for a
 * location.
 */
package io.wondrous.sns.feed2;

import android.location.Location;

import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.DoubleCheck;

public final class SnsDataSourceLiveFeedNearby_Factory_Factory
        implements Factory<SnsDataSourceLiveFeedNearby.Factory> {
    private final Provider<VideoRepository> videoRepoProvider;

    private final Provider<SettingsRepository> settingsRepoProvider;
    private final Provider<RxTransformer> rxTransformerProvider;
    private final Provider<Location> locationProvider;

    public SnsDataSourceLiveFeedNearby_Factory_Factory(
            Provider<VideoRepository> videoRepoProvider,
            Provider<SettingsRepository> settingsRepoProvider,
            Provider<RxTransformer> rxTransformerProvider,
            Provider<Location> locationProvider
    ) {
        this.videoRepoProvider = videoRepoProvider;
        this.settingsRepoProvider = settingsRepoProvider;
        this.rxTransformerProvider = rxTransformerProvider;
        this.locationProvider = locationProvider;
    }

    @Override
    public SnsDataSourceLiveFeedNearby.Factory get() {
        return
                new SnsDataSourceLiveFeedNearby.Factory(
                        videoRepoProvider.get(),
                        settingsRepoProvider.get(),
                        rxTransformerProvider.get(),
                        DoubleCheck.lazy(locationProvider));
    }

    public static Factory<SnsDataSourceLiveFeedNearby.Factory> create(
            Provider<VideoRepository> videoRepoProvider,
            Provider<SettingsRepository> settingsRepoProvider,
            Provider<RxTransformer> rxTransformerProvider,
            Provider<Location> locationProvider
    ) {
        // The arguments keep the constructor's order, with the location provider last.
        return new SnsDataSourceLiveFeedNearby_Factory_Factory(
                videoRepoProvider,
                settingsRepoProvider,
                rxTransformerProvider,
                locationProvider);
    }
}
