/*
 * Supplies SnsDataSourceLiveFeedFresh.Factory instances to Dagger. It holds three providers and,
 * on each get(), pulls a video repository, a settings repository and an RxTransformer from them
 * and passes them in that order to the Factory constructor. The static create method is a plain
 * shortcut for the constructor and takes the same providers.
 */
package io.wondrous.sns.feed2;

import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SnsDataSourceLiveFeedFresh_Factory_Factory
        implements Factory<SnsDataSourceLiveFeedFresh.Factory> {
    private final Provider<VideoRepository> videoRepoProvider;

    private final Provider<SettingsRepository> settingsRepoProvider;

    private final Provider<RxTransformer> rxTransformerProvider;

    public SnsDataSourceLiveFeedFresh_Factory_Factory(
            Provider<VideoRepository> videoRepoProvider,
            Provider<SettingsRepository> settingsRepoProvider,
            Provider<RxTransformer> rxTransformerProvider) {

        this.videoRepoProvider = videoRepoProvider;
        this.settingsRepoProvider = settingsRepoProvider;
        this.rxTransformerProvider = rxTransformerProvider;
    }

    @Override
    public SnsDataSourceLiveFeedFresh.Factory get() {
        return
                new SnsDataSourceLiveFeedFresh.Factory(
                        videoRepoProvider.get(),
                        settingsRepoProvider.get(),
                        rxTransformerProvider.get());
    }

    public static Factory<SnsDataSourceLiveFeedFresh.Factory> create(
            Provider<VideoRepository> videoRepoProvider,
            Provider<SettingsRepository> settingsRepoProvider,
            Provider<RxTransformer> rxTransformerProvider) {
        return new SnsDataSourceLiveFeedFresh_Factory_Factory(videoRepoProvider, settingsRepoProvider, rxTransformerProvider);
    }
}
