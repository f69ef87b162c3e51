/*
 * Builds a MediaSelectorViewModel on each get, reading its repository from the provider at that
 * moment. Each call therefore yields a separate view model with its own paged media LiveData.
 */
package io.wondrous.sns.media;

import io.wondrous.sns.data.MediaRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MediaSelectorViewModel_Factory implements Factory<MediaSelectorViewModel> {
  private final Provider<MediaRepository> repositoryProvider;

  public MediaSelectorViewModel_Factory(Provider<MediaRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MediaSelectorViewModel get() {
    return new MediaSelectorViewModel(repositoryProvider.get());
  }

  public static Factory<MediaSelectorViewModel> create(Provider<MediaRepository> repositoryProvider) {
    return new MediaSelectorViewModel_Factory(repositoryProvider);
  }
}
