/*
 * Provides SnsTagsRepository from a map of data sources keyed by TagsSource. On each call, get()
 * pulls the map from its provider and routes it through the static providesTagsRepository. That
 * method asks SnsDataComponent.DataModule for the repository and rejects a null result, so this
 * binding never hands out null.
 */
package io.wondrous.sns.data.di;

import java.util.Map;

import javax.inject.Provider;

import sns.tags.data.SnsTagsDataSource;
import sns.tags.data.SnsTagsRepository;
import sns.tags.data.TagsSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SnsDataComponent_DataModule_ProvidesTagsRepositoryFactory
    implements Factory<SnsTagsRepository> {
  /**
   * The wildcard value type accepts any map whose values are a subtype of SnsTagsDataSource.
   */
  private final Provider<Map<TagsSource, ? extends SnsTagsDataSource>> tagsDataSourceProvider;

  public SnsDataComponent_DataModule_ProvidesTagsRepositoryFactory(
      Provider<Map<TagsSource, ? extends SnsTagsDataSource>> tagsDataSourceProvider) {
    this.tagsDataSourceProvider = tagsDataSourceProvider;
  }

  @Override
  public SnsTagsRepository get() {
    return providesTagsRepository(tagsDataSourceProvider.get());
  }

  public static SnsDataComponent_DataModule_ProvidesTagsRepositoryFactory create(
      Provider<Map<TagsSource, ? extends SnsTagsDataSource>> tagsDataSourceProvider) {
    return new SnsDataComponent_DataModule_ProvidesTagsRepositoryFactory(tagsDataSourceProvider);
  }

  public static SnsTagsRepository providesTagsRepository(
      Map<TagsSource, ? extends SnsTagsDataSource> tagsDataSources) {
    // checkNotNull throws NullPointerException if the module method returns null, so the failure
    // appears at injection time instead of at first use.
    return Preconditions.checkNotNull(
        SnsDataComponent.DataModule.providesTagsRepository(tagsDataSources));
  }
}
