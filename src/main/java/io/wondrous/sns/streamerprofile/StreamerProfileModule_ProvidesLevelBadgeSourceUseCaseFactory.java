/*
 * Builds a LevelBadgeSourceUseCase by passing a fragment, a ConfigRepository and a
 * LevelRepository, each from its own provider, to
 * StreamerProfileModule.providesLevelBadgeSourceUseCase. get fetches all three and defers to the
 * static method, which callers holding the three objects can call directly.
 */
package io.wondrous.sns.streamerprofile;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.LevelRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StreamerProfileModule_ProvidesLevelBadgeSourceUseCaseFactory implements Factory<LevelBadgeSourceUseCase> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ConfigRepository> configRepoProvider;

  private final Provider<LevelRepository> levelRepoProvider;

  public StreamerProfileModule_ProvidesLevelBadgeSourceUseCaseFactory(Provider<Fragment> fragmentProvider,
      Provider<ConfigRepository> configRepoProvider, Provider<LevelRepository> levelRepoProvider) {
    this.fragmentProvider = fragmentProvider;
    this.configRepoProvider = configRepoProvider;
    this.levelRepoProvider = levelRepoProvider;
  }

  public static StreamerProfileModule_ProvidesLevelBadgeSourceUseCaseFactory create(
      Provider<Fragment> fragmentProvider, Provider<ConfigRepository> configRepoProvider,
      Provider<LevelRepository> levelRepoProvider) {
    return new StreamerProfileModule_ProvidesLevelBadgeSourceUseCaseFactory(fragmentProvider, configRepoProvider, levelRepoProvider);
  }

  /**
   * The module's result must be non-null. Otherwise checkNotNull throws a NullPointerException
   * before the cast is applied.
   */
  public static LevelBadgeSourceUseCase providesLevelBadgeSourceUseCase(Fragment fragment,
      ConfigRepository configRepo, LevelRepository levelRepo) {
    return (LevelBadgeSourceUseCase) Preconditions.checkNotNull(StreamerProfileModule.providesLevelBadgeSourceUseCase(fragment, configRepo, levelRepo));
  }

  @Override
  public LevelBadgeSourceUseCase get() {
    // The providers are asked in argument order, fragment first. If an earlier provider fails, the
    // later ones are not queried.
    return providesLevelBadgeSourceUseCase(fragmentProvider.get(), configRepoProvider.get(), levelRepoProvider.get());
  }
}
