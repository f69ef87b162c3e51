/*
 * Creates ChallengesOverlayServiceViewModel instances from a config repository, a challenges
 * repository and a claim use case. get() resolves each provider once per call and forwards the
 * three values to newInstance, which calls the constructor in the same order. create() wraps the
 * providers in a new factory each time.
 */
package io.wondrous.sns.challenges.realtime.overlayservice;

import io.wondrous.sns.challenges.usecase.ChallengesClaimUseCase;
import io.wondrous.sns.data.ChallengesRepository;
import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class ChallengesOverlayServiceViewModel_Factory implements Factory<ChallengesOverlayServiceViewModel> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<ChallengesRepository> challengesRepositoryProvider;

  private final Provider<ChallengesClaimUseCase> claimChallengeUseCaseProvider;

  public ChallengesOverlayServiceViewModel_Factory(Provider<ConfigRepository> configRepositoryProvider,
      Provider<ChallengesRepository> challengesRepositoryProvider,
      Provider<ChallengesClaimUseCase> claimChallengeUseCaseProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.challengesRepositoryProvider = challengesRepositoryProvider;
    this.claimChallengeUseCaseProvider = claimChallengeUseCaseProvider;
  }

  @Override
  public ChallengesOverlayServiceViewModel get() {
    // Every call returns a new view model with freshly resolved dependencies, because no provider
    // result is cached here.
    return newInstance(configRepositoryProvider.get(), challengesRepositoryProvider.get(), claimChallengeUseCaseProvider.get());
  }

  public static ChallengesOverlayServiceViewModel_Factory create(
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ChallengesRepository> challengesRepositoryProvider,
      Provider<ChallengesClaimUseCase> claimChallengeUseCaseProvider) {
    return new ChallengesOverlayServiceViewModel_Factory(configRepositoryProvider, challengesRepositoryProvider, claimChallengeUseCaseProvider);
  }

  // Lets callers construct the view model directly from resolved values and skip the providers;
  // the argument order matches the constructor.
  public static ChallengesOverlayServiceViewModel newInstance(ConfigRepository configRepository,
      ChallengesRepository challengesRepository, ChallengesClaimUseCase claimChallengeUseCase) {
    return new ChallengesOverlayServiceViewModel(configRepository, challengesRepository, claimChallengeUseCase);
  }
}
