/*
 * Supplies SnsDataSourceStreamerSearch.Factory instances to Dagger from a single video repository
 * provider. Each get() reads the provider and builds a new Factory, and the static create method
 * forwards the provider to the constructor.
 */
package io.wondrous.sns.feed2;

import io.wondrous.sns.data.VideoRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SnsDataSourceStreamerSearch_Factory_Factory
        implements Factory<SnsDataSourceStreamerSearch.Factory> {
    private final Provider<VideoRepository> mVideoRepoProvider;

    public SnsDataSourceStreamerSearch_Factory_Factory(Provider<VideoRepository> videoRepoProvider) {
        this.mVideoRepoProvider = videoRepoProvider;
    }

    @Override
    public SnsDataSourceStreamerSearch.Factory get() {
        // The provider is read again on every call and never cached.
        return new SnsDataSourceStreamerSearch.Factory(mVideoRepoProvider.get());
    }

    public static Factory<SnsDataSourceStreamerSearch.Factory> create(
            Provider<VideoRepository> videoRepoProvider) {
        return new SnsDataSourceStreamerSearch_Factory_Factory(videoRepoProvider);
    }
}
