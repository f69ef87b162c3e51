/*
 * Produces a CachedPaginationDataSource.Factory of String keys to VideoItem values by passing a
 * VideoRepository and a SearchRepository to the module's static provideSuggestionFactory. get()
 * pulls both repositories from their providers on every call, so a new factory object may be built
 * each time unless Dagger scopes this binding. Code that already holds the repositories can call
 * the static method directly.
 */
package io.wondrous.sns.broadcast.end.extended.di;

import io.wondrous.sns.CachedPaginationDataSource;
import io.wondrous.sns.data.SearchRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.model.VideoItem;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BroadcastEndExtended_BroadcastEndViewerModule_ProvideSuggestionFactoryFactory implements Factory<CachedPaginationDataSource.Factory<String, VideoItem>> {
  private final Provider<VideoRepository> repositoryProvider;

  private final Provider<SearchRepository> searchRepositoryProvider;

  public BroadcastEndExtended_BroadcastEndViewerModule_ProvideSuggestionFactoryFactory(
      Provider<VideoRepository> repositoryProvider,
      Provider<SearchRepository> searchRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
  }

  @Override
  public CachedPaginationDataSource.Factory<String, VideoItem> get() {
    return provideSuggestionFactory(repositoryProvider.get(), searchRepositoryProvider.get());
  }

  public static BroadcastEndExtended_BroadcastEndViewerModule_ProvideSuggestionFactoryFactory create(
      Provider<VideoRepository> repositoryProvider,
      Provider<SearchRepository> searchRepositoryProvider) {
    return new BroadcastEndExtended_BroadcastEndViewerModule_ProvideSuggestionFactoryFactory(repositoryProvider, searchRepositoryProvider);
  }

  public static CachedPaginationDataSource.Factory<String, VideoItem> provideSuggestionFactory(
      VideoRepository repository, SearchRepository searchRepository) {
    // Unlike the viewer variant, only two repositories are passed here; a null factory from the
    // module raises NullPointerException.
    return Preconditions.checkNotNull(BroadcastEndExtended.BroadcastEndViewerModule.provideSuggestionFactory(repository, searchRepository));
  }
}
