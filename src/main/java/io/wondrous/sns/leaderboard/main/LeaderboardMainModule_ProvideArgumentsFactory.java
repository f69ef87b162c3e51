/*
 * Supplies LeaderboardMainFragmentArgs by passing the fragment from its provider to
 * LeaderboardMainModule.provideArguments.
 */
package io.wondrous.sns.leaderboard.main;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class LeaderboardMainModule_ProvideArgumentsFactory implements Factory {
  private final Provider<Fragment> fragmentProvider;

  public LeaderboardMainModule_ProvideArgumentsFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public LeaderboardMainFragmentArgs get() {
    // The fragment provider is read and the module is called again on every get, so no args object
    // is kept here.
    return provideArguments(fragmentProvider.get());
  }

  public static LeaderboardMainModule_ProvideArgumentsFactory create(
      Provider<Fragment> fragmentProvider) {
    return new LeaderboardMainModule_ProvideArgumentsFactory(fragmentProvider);
  }

  public static LeaderboardMainFragmentArgs provideArguments(Fragment fragment) {
    // checkNotNull throws a NullPointerException when the module returns null, so callers never
    // receive null args.
    return (LeaderboardMainFragmentArgs) Preconditions.checkNotNull(LeaderboardMainModule.provideArguments(fragment));
  }
}
