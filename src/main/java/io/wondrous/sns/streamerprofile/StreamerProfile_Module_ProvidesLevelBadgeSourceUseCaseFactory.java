package io.wondrous.sns.streamerprofile;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.LevelRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import unnamed.FragmentBindings;
import dagger.internal.Preconditions;

/**
 * Supplies a LevelBadgeSourceUseCase to a Dagger graph by forwarding a fragment, a config
 * repository and a level repository to FragmentBindings.createLevelBadgeSourceUseCase. The graph
 * calls get, which reads all three providers and then calls the static builder. The factory caches
 * nothing, so each get builds through FragmentBindings again.
 */
public final class StreamerProfile_Module_ProvidesLevelBadgeSourceUseCaseFactory implements Factory<LevelBadgeSourceUseCase> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ConfigRepository> configRepoProvider;

  private final Provider<LevelRepository> levelRepoProvider;

  public StreamerProfile_Module_ProvidesLevelBadgeSourceUseCaseFactory(
      Provider<Fragment> fragmentProvider, Provider<ConfigRepository> configRepoProvider,
      Provider<LevelRepository> levelRepoProvider) {
    this.fragmentProvider = fragmentProvider;
    this.configRepoProvider = configRepoProvider;
    this.levelRepoProvider = levelRepoProvider;
  }

  @Override
  public LevelBadgeSourceUseCase get() {
    // All three providers are read on every call, before the builder runs.
    return providesLevelBadgeSourceUseCase(fragmentProvider.get(), configRepoProvider.get(), levelRepoProvider.get());
  }

  public static StreamerProfile_Module_ProvidesLevelBadgeSourceUseCaseFactory create(
      Provider<Fragment> fragmentProvider, Provider<ConfigRepository> configRepoProvider,
      Provider<LevelRepository> levelRepoProvider) {
    return new StreamerProfile_Module_ProvidesLevelBadgeSourceUseCaseFactory(fragmentProvider, configRepoProvider, levelRepoProvider);
  }

  /**
   * Static form that callers with ready values can use without providers. A null from
   * FragmentBindings is stopped by checkNotNull with a NullPointerException instead of reaching
   * the injected class.
   */
  public static LevelBadgeSourceUseCase providesLevelBadgeSourceUseCase(Fragment fragment,
      ConfigRepository configRepo, LevelRepository levelRepo) {
    return Preconditions.checkNotNull(FragmentBindings.createLevelBadgeSourceUseCase(fragment, configRepo, levelRepo));
  }
}
