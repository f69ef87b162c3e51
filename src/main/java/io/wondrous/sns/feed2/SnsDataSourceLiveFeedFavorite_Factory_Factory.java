/*
 * Supplies SnsDataSourceLiveFeedFavorite.Factory for dependency injection. get() constructs a new
 * Factory from the VideoRepository provider on every call, and the static create method only wraps
 * that provider.
 */
package io.wondrous.sns.feed2;

import io.wondrous.sns.data.VideoRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SnsDataSourceLiveFeedFavorite_Factory_Factory implements Factory<SnsDataSourceLiveFeedFavorite.Factory> {
  private final Provider<VideoRepository> videoRepoProvider;

  public SnsDataSourceLiveFeedFavorite_Factory_Factory(
      Provider<VideoRepository> videoRepoProvider) {
    this.videoRepoProvider = videoRepoProvider;
  }

  @Override
  public SnsDataSourceLiveFeedFavorite.Factory get() {
    // The provider is consulted on each call; this class caches nothing.
    return new SnsDataSourceLiveFeedFavorite.Factory(videoRepoProvider.get());
  }

  public static Factory<SnsDataSourceLiveFeedFavorite.Factory> create(
      Provider<VideoRepository> videoRepoProvider) {
    return new SnsDataSourceLiveFeedFavorite_Factory_Factory(videoRepoProvider);
  }
}
