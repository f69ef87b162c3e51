/*
 * Builds VipSettingsViewModel instances from five providers. get resolves each provider in
 * constructor order and passes the values to newInstance. create wraps a set of providers into a
 * factory, while newInstance builds the view model directly from values already resolved. Nothing
 * is cached, so whether two get calls share dependencies depends entirely on the providers passed
 * in.
 */
package unnamed;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.SnsProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import sns.vip.data.SnsVipBadgeSettings;
import sns.vip.settings.VipSettingsViewModel;

public final class VipSettingsViewModelFactory implements Factory<VipSettingsViewModel> {
  /**
   * Providers are stored, not resolved, so nothing is fetched until get is called.
   */
  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<String> userIdProvider;

  private final Provider<SnsProfileRepository> snsProfileRepositoryProvider;

  private final Provider<SnsVipBadgeSettings> vipBadgeSettingsProvider;

  public VipSettingsViewModelFactory(Provider<ConfigRepository> configRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider, Provider<String> userIdProvider,
      Provider<SnsProfileRepository> snsProfileRepositoryProvider,
      Provider<SnsVipBadgeSettings> vipBadgeSettingsProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.userIdProvider = userIdProvider;
    this.snsProfileRepositoryProvider = snsProfileRepositoryProvider;
    this.vipBadgeSettingsProvider = vipBadgeSettingsProvider;
  }

  @Override
  public VipSettingsViewModel get() {
    // Each call fetches a new value from every provider. The argument order must match the
    // newInstance parameters, with the String user id third.
    return newInstance(configRepositoryProvider.get(), profileRepositoryProvider.get(), userIdProvider.get(), snsProfileRepositoryProvider.get(), vipBadgeSettingsProvider.get());
  }

  public static VipSettingsViewModelFactory create(
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider, Provider<String> userIdProvider,
      Provider<SnsProfileRepository> snsProfileRepositoryProvider,
      Provider<SnsVipBadgeSettings> vipBadgeSettingsProvider) {
    // Same as calling the constructor, and offered as a static entry point.
    return new VipSettingsViewModelFactory(configRepositoryProvider, profileRepositoryProvider, userIdProvider, snsProfileRepositoryProvider, vipBadgeSettingsProvider);
  }

  public static VipSettingsViewModel newInstance(ConfigRepository configRepository,
      ProfileRepository profileRepository, String userId,
      SnsProfileRepository snsProfileRepository, SnsVipBadgeSettings vipBadgeSettings) {
    // Passes the values through unchanged and makes no null checks here.
    return new VipSettingsViewModel(configRepository, profileRepository, userId, snsProfileRepository, vipBadgeSettings);
  }
}
