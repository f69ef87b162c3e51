/*
 * Dagger factory that assembles a VipUpgradeNotificationUseCase from a vip tier use case and a
 * notification dialog use case. get fetches both from their providers and passes them to
 * newInstance, so each call builds a new use case. The static newInstance can also take ready-made
 * instances directly.
 */
package io.wondrous.sns.vipbadges;

import io.wondrous.sns.inventory.UserVipTierUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class VipUpgradeNotificationUseCase_Factory implements Factory<VipUpgradeNotificationUseCase> {
  private final Provider<UserVipTierUseCase> userVipTierUseCaseProvider;

  private final Provider<VipNotificationDialogUseCase> notificationDialogUseCaseProvider;

  public VipUpgradeNotificationUseCase_Factory(
      Provider<UserVipTierUseCase> userVipTierUseCaseProvider,
      Provider<VipNotificationDialogUseCase> notificationDialogUseCaseProvider) {
    this.userVipTierUseCaseProvider = userVipTierUseCaseProvider;
    this.notificationDialogUseCaseProvider = notificationDialogUseCaseProvider;
  }

  @Override
  public VipUpgradeNotificationUseCase get() {
    // Providers are called in argument order, the tier use case first, each time get runs.
    return newInstance(userVipTierUseCaseProvider.get(), notificationDialogUseCaseProvider.get());
  }

  public static VipUpgradeNotificationUseCase_Factory create(
      Provider<UserVipTierUseCase> userVipTierUseCaseProvider,
      Provider<VipNotificationDialogUseCase> notificationDialogUseCaseProvider) {
    return new VipUpgradeNotificationUseCase_Factory(userVipTierUseCaseProvider, notificationDialogUseCaseProvider);
  }

  /**
   * Builds the use case from instances that are already resolved; no provider is involved.
   */
  public static VipUpgradeNotificationUseCase newInstance(
      UserVipTierUseCase userVipTierUseCase, VipNotificationDialogUseCase notificationDialogUseCase) {
    return new VipUpgradeNotificationUseCase(userVipTierUseCase, notificationDialogUseCase);
  }
}
