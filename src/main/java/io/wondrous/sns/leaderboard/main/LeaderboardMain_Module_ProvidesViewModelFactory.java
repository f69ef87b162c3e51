/*
 * Builds the LeaderboardMainViewModel for injection from two providers, one for the host Fragment
 * and one for a ViewModelFactory of that view model. get() resolves both and hands them to
 * LeaderboardMain.Module.providesViewModel, which decides how the view model is obtained. This
 * class only forwards the values and checks the result for null.
 */
package io.wondrous.sns.leaderboard.main;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LeaderboardMain_Module_ProvidesViewModelFactory implements Factory<LeaderboardMainViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<LeaderboardMainViewModel>> factoryProvider;

  public LeaderboardMain_Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<LeaderboardMainViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public LeaderboardMainViewModel get() {
    // Both providers are asked again on every call, fragment first, because Java evaluates
    // arguments left to right.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static LeaderboardMain_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<LeaderboardMainViewModel>> factoryProvider) {
    return new LeaderboardMain_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static LeaderboardMainViewModel providesViewModel(Fragment fragment,
      ViewModelFactory<LeaderboardMainViewModel> factory) {
    // A null view model from the module becomes a NullPointerException here rather than an
    // injected null.
    return Preconditions.checkNotNull(LeaderboardMain.Module.providesViewModel(fragment, factory));
  }
}
