/*
 * Supplies SnsDataSourceLiveFeedTrending.Factory instances to Dagger. It keeps providers for the
 * video repository, the settings repository and the RxTransformer, and get() reads each one to
 * build a Factory. The static create method just forwards the same three providers to the
 * constructor.
 */
package io.wondrous.sns.feed2;

import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SnsDataSourceLiveFeedTrending_Factory_Factory
        implements Factory<SnsDataSourceLiveFeedTrending.Factory> {
    private final Provider<VideoRepository> videoRepoProvider;

    private final Provider<SettingsRepository> settingsRepoProvider;
    private final Provider<RxTransformer> rxTransformerProvider;

    public SnsDataSourceLiveFeedTrending_Factory_Factory(
            Provider<VideoRepository> videoRepoProvider,
            Provider<SettingsRepository> settingsRepoProvider,
            Provider<RxTransformer> rxTransformerProvider
    ) {
        this.videoRepoProvider = videoRepoProvider;
        this.settingsRepoProvider = settingsRepoProvider;
        this.rxTransformerProvider = rxTransformerProvider;
    }

    @Override
    public SnsDataSourceLiveFeedTrending.Factory get() {
        return
                new SnsDataSourceLiveFeedTrending.Factory(
                        videoRepoProvider.get(),
                        settingsRepoProvider.get(),
                        rxTransformerProvider.get());
    }

    public static Factory<SnsDataSourceLiveFeedTrending.Factory> create(
            Provider<VideoRepository> videoRepoProvider,
            Provider<SettingsRepository> settingsRepoProvider,
            Provider<RxTransformer> rxTransformerProvider
    ) {
        // The provider order must match the constructor parameters.
        return new SnsDataSourceLiveFeedTrending_Factory_Factory(videoRepoProvider, settingsRepoProvider, rxTransformerProvider);
    }
}
