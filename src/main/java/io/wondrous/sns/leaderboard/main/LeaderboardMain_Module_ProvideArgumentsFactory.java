/*
 * Supplies LeaderboardMainFragmentArgs for dependency injection. It asks a Provider for the
 * current Fragment and passes that fragment to LeaderboardMain.Module.provideArguments. get()
 * keeps no cached result, so each call works the arguments out again.
 */
package io.wondrous.sns.leaderboard.main;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LeaderboardMain_Module_ProvideArgumentsFactory implements Factory<LeaderboardMainFragmentArgs> {
  private final Provider<Fragment> fragmentProvider;

  public LeaderboardMain_Module_ProvideArgumentsFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public LeaderboardMainFragmentArgs get() {
    return provideArguments(fragmentProvider.get());
  }

  public static LeaderboardMain_Module_ProvideArgumentsFactory create(
      Provider<Fragment> fragmentProvider) {
    return new LeaderboardMain_Module_ProvideArgumentsFactory(fragmentProvider);
  }

  public static LeaderboardMainFragmentArgs provideArguments(Fragment fragment) {
    // checkNotNull throws a NullPointerException if the module method returns null, so null
    // arguments are never injected.
    return Preconditions.checkNotNull(LeaderboardMain.Module.provideArguments(fragment));
  }
}
