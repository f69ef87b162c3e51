/*
 * Builds the String-keyed VideoItem CachedPaginationDataSource.Factory for the viewer module by
 * passing a VideoRepository, a SearchRepository and a ConfigRepository to its static
 * provideSuggestionFactory. The three providers are kept as fields, and each is resolved in that
 * order on every get(), so the module receives fresh dependencies per request unless Dagger scopes
 * them. The static method lets callers that already hold the repositories skip the providers.
 */
package io.wondrous.sns.broadcast.end.viewer;

import io.wondrous.sns.CachedPaginationDataSource;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.SearchRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.VideoItem;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BroadcastEndViewer_BroadcastEndViewerModule_ProvideSuggestionFactoryFactory implements Factory<CachedPaginationDataSource.Factory<String, VideoItem>> {
  private final Provider<VideoRepository> repositoryProvider;

  private final Provider<SearchRepository> searchRepositoryProvider;

  /**
   * This is the one input the extended variant lacks; it reaches the module only as the third
   * argument.
   */
  private final Provider<ConfigRepository> configRepositoryProvider;

  public BroadcastEndViewer_BroadcastEndViewerModule_ProvideSuggestionFactoryFactory(
      Provider<VideoRepository> repositoryProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public CachedPaginationDataSource.Factory<String, VideoItem> get() {
    return provideSuggestionFactory(repositoryProvider.get(), searchRepositoryProvider.get(), configRepositoryProvider.get());
  }

  public static BroadcastEndViewer_BroadcastEndViewerModule_ProvideSuggestionFactoryFactory create(
      Provider<VideoRepository> repositoryProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    return new BroadcastEndViewer_BroadcastEndViewerModule_ProvideSuggestionFactoryFactory(repositoryProvider, searchRepositoryProvider, configRepositoryProvider);
  }

  public static CachedPaginationDataSource.Factory<String, VideoItem> provideSuggestionFactory(
      VideoRepository repository, SearchRepository searchRepository,
      ConfigRepository configRepository) {
    // A null factory from the module fails here with NullPointerException, so no null factory
    // enters the graph.
    return Preconditions.checkNotNull(BroadcastEndViewer.BroadcastEndViewerModule.provideSuggestionFactory(repository, searchRepository, configRepository));
  }
}
