/*
 * Builds VipNotificationDialogUseCase instances for Dagger from a SharedPreferences provider and a
 * ProfileRepository provider. get reads both providers and hands the values to newInstance, which
 * calls the constructor. create is a static shortcut for the constructor.
 */
package unnamed;

import android.content.SharedPreferences;

import io.wondrous.sns.data.ProfileRepository;

import javax.inject.Provider;

import sns.vip.notification.VipNotificationDialogUseCase;
import dagger.internal.Factory;

public final class VipNotificationDialogUseCaseFactory implements Factory<VipNotificationDialogUseCase> {

  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<ProfileRepository> repositoryProvider;

  public VipNotificationDialogUseCaseFactory(
          Provider<SharedPreferences> preferencesProvider, Provider<ProfileRepository> repositoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static VipNotificationDialogUseCaseFactory create(
          Provider<SharedPreferences> preferencesProvider, Provider<ProfileRepository> repositoryProvider) {
    return new VipNotificationDialogUseCaseFactory(preferencesProvider, repositoryProvider);
  }

  public static VipNotificationDialogUseCase newInstance(
          SharedPreferences preferences, ProfileRepository repository) {
    return new VipNotificationDialogUseCase(preferences, repository);
  }

  @Override
  public VipNotificationDialogUseCase get() {
    // Both providers are read on every call, so this factory caches neither the use case nor its
    // dependencies.
    return newInstance(preferencesProvider.get(), repositoryProvider.get());
  }
}
