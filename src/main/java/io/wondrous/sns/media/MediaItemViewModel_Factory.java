/*
 * Builds a new MediaItemViewModel on each get call, reading its repository from the provider at
 * that moment. create only wraps a provider in a fresh factory.
 */
package io.wondrous.sns.media;

import io.wondrous.sns.data.MediaRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class MediaItemViewModel_Factory implements Factory<MediaItemViewModel> {
  private final Provider<MediaRepository> repositoryProvider;

  public MediaItemViewModel_Factory(Provider<MediaRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MediaItemViewModel get() {
    return new MediaItemViewModel(repositoryProvider.get());
  }

  public static Factory<MediaItemViewModel> create(Provider<MediaRepository> repositoryProvider) {
    return new MediaItemViewModel_Factory(repositoryProvider);
  }
}
