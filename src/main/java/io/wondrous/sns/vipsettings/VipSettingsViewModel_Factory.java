/*
 * Creates VipSettingsViewModel from a config repository, two profile repositories, a broadcast id
 * string and a default SnsVipBadgeSettings. The providers are held as fields. Each get() resolves
 * all five in field order and hands them to newInstance, which calls the constructor. The
 * broadcast id and the default badge settings come from the graph just like the repositories do.
 */
package io.wondrous.sns.vipsettings;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.data.model.SnsVipBadgeSettings;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class VipSettingsViewModel_Factory implements Factory<VipSettingsViewModel> {
  private final Provider<ConfigRepository> configProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  /**
   * A bare String provider: the view model receives whatever String the graph binds for this
   * dependency, and that value is resolved again on every get().
   */
  private final Provider<String> broadcastIdProvider;

  private final Provider<SnsProfileRepository> snsProfileRepositoryProvider;

  /**
   * Supplies a SnsVipBadgeSettings that newInstance passes to the view model as
   * vipSettingsDefault.
   */
  private final Provider<SnsVipBadgeSettings> vipSettingsDefaultProvider;

  public VipSettingsViewModel_Factory(Provider<ConfigRepository> configProvider,
      Provider<ProfileRepository> profileRepositoryProvider, Provider<String> broadcastIdProvider,
      Provider<SnsProfileRepository> snsProfileRepositoryProvider,
      Provider<SnsVipBadgeSettings> vipSettingsDefaultProvider) {
    this.configProvider = configProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.broadcastIdProvider = broadcastIdProvider;
    this.snsProfileRepositoryProvider = snsProfileRepositoryProvider;
    this.vipSettingsDefaultProvider = vipSettingsDefaultProvider;
  }

  @Override
  public VipSettingsViewModel get() {
    // All five providers are resolved on each call and passed by position; broadcastId is the only
    // String, so it cannot be swapped with another argument without a type error.
    return newInstance(configProvider.get(), profileRepositoryProvider.get(), broadcastIdProvider.get(), snsProfileRepositoryProvider.get(), vipSettingsDefaultProvider.get());
  }

  public static VipSettingsViewModel_Factory create(Provider<ConfigRepository> configProvider,
      Provider<ProfileRepository> profileRepositoryProvider, Provider<String> broadcastIdProvider,
      Provider<SnsProfileRepository> snsProfileRepositoryProvider,
      Provider<SnsVipBadgeSettings> vipSettingsDefaultProvider) {
    return new VipSettingsViewModel_Factory(configProvider, profileRepositoryProvider, broadcastIdProvider, snsProfileRepositoryProvider, vipSettingsDefaultProvider);
  }

  public static VipSettingsViewModel newInstance(ConfigRepository config,
      ProfileRepository profileRepository, String broadcastId,
      SnsProfileRepository snsProfileRepository, SnsVipBadgeSettings vipSettingsDefault) {
    // Builds a new view model each time and performs no null checks on any argument.
    return new VipSettingsViewModel(config, profileRepository, broadcastId, snsProfileRepository, vipSettingsDefault);
  }
}
