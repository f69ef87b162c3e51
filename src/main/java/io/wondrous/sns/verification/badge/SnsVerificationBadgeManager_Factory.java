/*
 * Dagger factory that creates an SnsVerificationBadgeManager around a VerificationRepository taken
 * from its provider. Each get() calls the constructor again, so this class never reuses a manager
 * between calls. newInstance builds one directly from a repository that is already resolved,
 * without going through a provider.
 */
package io.wondrous.sns.verification.badge;

import com.selvetor.verification.VerificationRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SnsVerificationBadgeManager_Factory implements Factory<SnsVerificationBadgeManager> {
  private final Provider<VerificationRepository> verificationRepositoryProvider;

  public SnsVerificationBadgeManager_Factory(
      Provider<VerificationRepository> verificationRepositoryProvider) {
    this.verificationRepositoryProvider = verificationRepositoryProvider;
  }

  @Override
  public SnsVerificationBadgeManager get() {
    return newInstance(verificationRepositoryProvider.get());
  }

  public static SnsVerificationBadgeManager_Factory create(
      Provider<VerificationRepository> verificationRepositoryProvider) {
    return new SnsVerificationBadgeManager_Factory(verificationRepositoryProvider);
  }

  public static SnsVerificationBadgeManager newInstance(
      VerificationRepository verificationRepository) {
    return new SnsVerificationBadgeManager(verificationRepository);
  }
}
