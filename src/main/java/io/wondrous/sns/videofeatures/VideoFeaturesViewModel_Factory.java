/*
 * Builds VideoFeaturesViewModel instances from three javax.inject providers. Each get call asks
 * every provider for a value at that moment and passes the three to the constructor through
 * newInstance, so every call yields a new view model. create and newInstance are the static entry
 * points, one for wrapping providers and one for building from values already in hand.
 */
package io.wondrous.sns.videofeatures;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.MetadataRepository;

import javax.inject.Provider;

import unnamed.ProfileEditPagerFactory;

public final class VideoFeaturesViewModel_Factory implements ProfileEditPagerFactory {
  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<MetadataRepository> repositoryProvider;

  private final Provider<ConfigRepository> configProvider;

  public VideoFeaturesViewModel_Factory(
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<MetadataRepository> repositoryProvider,
      Provider<ConfigRepository> configProvider) {
    this.appSpecificsProvider = appSpecificsProvider;
    this.repositoryProvider = repositoryProvider;
    this.configProvider = configProvider;
  }

  @Override
  public VideoFeaturesViewModel get() {
    // Providers are read in constructor order: app specifics, metadata repository, config.
    return newInstance(appSpecificsProvider.get(), repositoryProvider.get(), configProvider.get());
  }

  public static VideoFeaturesViewModel_Factory create(
      Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<MetadataRepository> repositoryProvider,
      Provider<ConfigRepository> configProvider) {
    return new VideoFeaturesViewModel_Factory(appSpecificsProvider, repositoryProvider, configProvider);
  }

  public static VideoFeaturesViewModel newInstance(SnsAppSpecifics appSpecifics,
      MetadataRepository repository, ConfigRepository config) {
    return new VideoFeaturesViewModel(appSpecifics, repository, config);
  }
}
