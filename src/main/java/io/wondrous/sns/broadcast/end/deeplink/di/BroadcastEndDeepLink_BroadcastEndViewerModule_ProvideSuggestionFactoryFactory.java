/*
 * Produces a CachedPaginationDataSource.Factory keyed by String over VideoItem entries by passing
 * a VideoRepository and a LiveFiltersSource, taken from two providers, to the module's
 * provideSuggestionFactory method. Dagger calls create once with the providers and then get
 * whenever the dependency is needed. Each get resolves both inputs again and asks the module for a
 * new factory, and this class keeps nothing between calls.
 */
package io.wondrous.sns.broadcast.end.deeplink.di;

import io.wondrous.sns.CachedPaginationDataSource;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.VideoItem;
import io.wondrous.sns.data.search.LiveFiltersSource;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BroadcastEndDeepLink_BroadcastEndViewerModule_ProvideSuggestionFactoryFactory implements Factory<CachedPaginationDataSource.Factory<String, VideoItem>> {
    private final Provider<VideoRepository> repositoryProvider;
    private final Provider<LiveFiltersSource> liveFiltersSourceProvider;

    /**
     * Only stores the providers, so building this object touches neither the repository nor the
     * filters source.
     */
    public BroadcastEndDeepLink_BroadcastEndViewerModule_ProvideSuggestionFactoryFactory(Provider<VideoRepository> provider, Provider<LiveFiltersSource> provider2) {
        this.repositoryProvider = provider;
        this.liveFiltersSourceProvider = provider2;
    }

    public static BroadcastEndDeepLink_BroadcastEndViewerModule_ProvideSuggestionFactoryFactory create(Provider<VideoRepository> provider, Provider<LiveFiltersSource> provider2) {
        return new BroadcastEndDeepLink_BroadcastEndViewerModule_ProvideSuggestionFactoryFactory(provider, provider2);
    }

    public static CachedPaginationDataSource.Factory<String, VideoItem> provideSuggestionFactory(VideoRepository videoRepository, LiveFiltersSource liveFiltersSource) {
        CachedPaginationDataSource.Factory<String, VideoItem> provideSuggestionFactory = BroadcastEndDeepLink.BroadcastEndViewerModule.provideSuggestionFactory(videoRepository, liveFiltersSource);
        // Turns a null factory from the module into a NullPointerException with the stated
        // message.
        Preconditions.checkNotNull(provideSuggestionFactory, "Cannot return null from a non-@Nullable @Provides method");
        return provideSuggestionFactory;
    }

    @Override // javax.inject.Provider, dagger.internal.Factory
    public CachedPaginationDataSource.Factory<String, VideoItem> get() {
        return provideSuggestionFactory(this.repositoryProvider.get(), this.liveFiltersSourceProvider.get());
    }
}
