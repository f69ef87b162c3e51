/*
 * Dagger factory that creates a new VipNotificationViewModel on each get call, fetching the
 * ConfigRepository from its provider at that moment.
 */
package io.wondrous.sns.vipbadges;

import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class VipNotificationViewModel_Factory implements Factory<VipNotificationViewModel> {
  private final Provider<ConfigRepository> configProvider;

  public VipNotificationViewModel_Factory(Provider<ConfigRepository> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public VipNotificationViewModel get() {
    return newInstance(configProvider.get());
  }

  /**
   * create only wraps the provider; no repository is fetched until get is called.
   */
  public static VipNotificationViewModel_Factory create(
      Provider<ConfigRepository> configProvider) {
    return new VipNotificationViewModel_Factory(configProvider);
  }

  public static VipNotificationViewModel newInstance(ConfigRepository configRepository) {
    return new VipNotificationViewModel(configRepository);
  }
}
