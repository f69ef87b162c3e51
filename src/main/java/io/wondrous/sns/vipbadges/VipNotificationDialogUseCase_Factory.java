/*
 * Dagger factory that builds a new VipNotificationDialogUseCase on every get call, from the
 * current values of a SharedPreferences provider and a ProfileRepository provider.
 */
package io.wondrous.sns.vipbadges;

import android.content.SharedPreferences;

import io.wondrous.sns.data.ProfileRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class VipNotificationDialogUseCase_Factory implements Factory<VipNotificationDialogUseCase> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<ProfileRepository> profileProvider;

  public VipNotificationDialogUseCase_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<ProfileRepository> profileProvider) {
    this.preferencesProvider = preferencesProvider;
    this.profileProvider = profileProvider;
  }

  @Override
  public VipNotificationDialogUseCase get() {
    // The providers are read on each get, so whether the preferences and repository are shared
    // depends on their bindings, not on this factory.
    return newInstance(preferencesProvider.get(), profileProvider.get());
  }

  public static VipNotificationDialogUseCase_Factory create(
      Provider<SharedPreferences> preferencesProvider, Provider<ProfileRepository> profileProvider) {
    return new VipNotificationDialogUseCase_Factory(preferencesProvider, profileProvider);
  }

  /**
   * Builds the use case from given instances; get calls it, and other code can call it without
   * providers.
   */
  public static VipNotificationDialogUseCase newInstance(SharedPreferences preferences,
      ProfileRepository profileRepository) {
    return new VipNotificationDialogUseCase(preferences, profileRepository);
  }
}
