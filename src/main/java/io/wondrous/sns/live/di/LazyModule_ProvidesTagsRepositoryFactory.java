/*
 * Turns the tag source map into an SnsTagsRepository by calling LazyModule each time get runs; it
 * caches nothing, and reuse comes from the caller, as the data component wraps it in DoubleCheck.
 */
package io.wondrous.sns.live.di;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import sns.tags.data.SnsTagsDataSource;
import sns.tags.data.SnsTagsRepository;
import sns.tags.data.TagsSource;

/**
 * Supplies the SnsTagsRepository built by LazyModule from the tag sources the builder was given.
 */
public final class LazyModule_ProvidesTagsRepositoryFactory implements Factory<SnsTagsRepository> {
  private final Provider<Map<TagsSource, ? extends SnsTagsDataSource>> tagsDataSourceProvider;

  public LazyModule_ProvidesTagsRepositoryFactory(
      Provider<Map<TagsSource, ? extends SnsTagsDataSource>> tagsDataSourceProvider) {
    this.tagsDataSourceProvider = tagsDataSourceProvider;
  }

  @Override
  public SnsTagsRepository get() {
    // Reads the map from its provider on each call; the map is null when the builder was given
    // none.
    return providesTagsRepository(tagsDataSourceProvider.get());
  }

  public static LazyModule_ProvidesTagsRepositoryFactory create(
      Provider<Map<TagsSource, ? extends SnsTagsDataSource>> tagsDataSourceProvider) {
    return new LazyModule_ProvidesTagsRepositoryFactory(tagsDataSourceProvider);
  }

  public static SnsTagsRepository providesTagsRepository(
      Map<TagsSource, ? extends SnsTagsDataSource> tagsDataSource) {
    // A null result from LazyModule throws NullPointerException here, so callers never receive a
    // null repository.
    return Preconditions.checkNotNull(LazyModule.INSTANCE.providesTagsRepository(tagsDataSource));
  }
}
