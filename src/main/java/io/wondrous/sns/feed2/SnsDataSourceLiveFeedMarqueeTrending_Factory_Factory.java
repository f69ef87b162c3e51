/*
 * Supplies SnsDataSourceLiveFeedMarqueeTrending.Factory instances to Dagger from three providers.
 * get() reads each provider once per call, and the static create method wraps the constructor with
 * the same arguments.
 */
package io.wondrous.sns.feed2;

import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SnsDataSourceLiveFeedMarqueeTrending_Factory_Factory
        implements Factory<SnsDataSourceLiveFeedMarqueeTrending.Factory> {
    private final Provider<VideoRepository> videoRepoProvider;

    private final Provider<SettingsRepository> settingsRepoProvider;
    private final Provider<RxTransformer> rxTransformerProvider;

    public SnsDataSourceLiveFeedMarqueeTrending_Factory_Factory(
            Provider<VideoRepository> videoRepoProvider,
            Provider<SettingsRepository> settingsRepoProvider,
            Provider<RxTransformer> rxTransformerProvider
    ) {
        this.videoRepoProvider = videoRepoProvider;
        this.settingsRepoProvider = settingsRepoProvider;
        this.rxTransformerProvider = rxTransformerProvider;
    }

    @Override
    public SnsDataSourceLiveFeedMarqueeTrending.Factory get() {
        return
                new SnsDataSourceLiveFeedMarqueeTrending.Factory(
                        videoRepoProvider.get(),
                        settingsRepoProvider.get(),
                        rxTransformerProvider.get());
    }

    public static Factory<SnsDataSourceLiveFeedMarqueeTrending.Factory> create(
            Provider<VideoRepository> videoRepoProvider,
            Provider<SettingsRepository> settingsRepoProvider,
            Provider<RxTransformer> rxTransformerProvider
    ) {
        // The providers keep the constructor's order: video repository, settings repository,
        // RxTransformer.
        return new SnsDataSourceLiveFeedMarqueeTrending_Factory_Factory(videoRepoProvider, settingsRepoProvider, rxTransformerProvider);
    }
}
