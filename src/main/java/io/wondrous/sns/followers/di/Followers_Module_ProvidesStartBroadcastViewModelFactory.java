/*
 * Supplies a StartBroadcastViewModel by pairing a Fragment with a ViewModelFactory and passing
 * both to Followers.Module. Each instance holds providers for the two inputs and reads them only
 * when get() runs, so no view model is cached here. A null result from the module becomes a
 * NullPointerException rather than reaching the caller.
 */
package io.wondrous.sns.followers.di;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.broadcast.StartBroadcastViewModel;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class Followers_Module_ProvidesStartBroadcastViewModelFactory implements Factory<StartBroadcastViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<StartBroadcastViewModel>> factoryProvider;

  public Followers_Module_ProvidesStartBroadcastViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<StartBroadcastViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public StartBroadcastViewModel get() {
    // Each call asks both providers again, fragment first, and hands the values to the static
    // method, so every call reaches the module method.
    return providesStartBroadcastViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  /**
   * Builds a new factory on every call, unlike the shared SnsTheme factory, since each instance
   * keeps its own pair of providers.
   */
  public static Followers_Module_ProvidesStartBroadcastViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<StartBroadcastViewModel>> factoryProvider) {
    return new Followers_Module_ProvidesStartBroadcastViewModelFactory(fragmentProvider, factoryProvider);
  }

  /**
   * Lets callers who already hold the fragment and factory skip the providers. The module result
   * still passes through Preconditions.checkNotNullFromProvides, as it does in get().
   */
  public static StartBroadcastViewModel providesStartBroadcastViewModel(Fragment fragment,
      ViewModelFactory<StartBroadcastViewModel> factory) {
    return Preconditions.checkNotNullFromProvides(Followers.Module.providesStartBroadcastViewModel(fragment, factory));
  }
}
