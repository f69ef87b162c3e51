/*
 * Builds FavoriteNotificationsTakeoverViewModel objects from a ConfigRepository. get() takes the
 * repository from the stored provider and passes it to newInstance, which calls the view model's
 * constructor.
 */
package io.wondrous.sns.favorites.notifications.takeover;

import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FavoriteNotificationsTakeoverViewModel_Factory implements Factory {
  private final Provider<ConfigRepository> configProvider;

  public FavoriteNotificationsTakeoverViewModel_Factory(Provider<ConfigRepository> configProvider) {
    this.configProvider = configProvider;
  }

  public static FavoriteNotificationsTakeoverViewModel_Factory create(
      Provider<ConfigRepository> configProvider) {
    return new FavoriteNotificationsTakeoverViewModel_Factory(configProvider);
  }

  public static FavoriteNotificationsTakeoverViewModel newInstance(
      ConfigRepository config) {
    return new FavoriteNotificationsTakeoverViewModel(config);
  }

  @Override
  public FavoriteNotificationsTakeoverViewModel get() {
    // Each call yields a new view model, and no instance is kept here.
    return newInstance(configProvider.get());
  }
}
