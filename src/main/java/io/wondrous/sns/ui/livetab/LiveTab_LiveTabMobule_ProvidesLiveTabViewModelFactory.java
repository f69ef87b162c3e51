/*
 * Dagger factory that builds a LiveTabViewModel by passing a Fragment and its ViewModelFactory to
 * LiveTab.LiveTabMobule.providesLiveTabViewModel. Each value is taken from its provider on every
 * get(), and no view model is kept between calls.
 */
package io.wondrous.sns.ui.livetab;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LiveTab_LiveTabMobule_ProvidesLiveTabViewModelFactory implements Factory<LiveTabViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<LiveTabViewModel>> factoryProvider;

  public LiveTab_LiveTabMobule_ProvidesLiveTabViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<LiveTabViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public LiveTabViewModel get() {
    return providesLiveTabViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static LiveTab_LiveTabMobule_ProvidesLiveTabViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory<LiveTabViewModel>> factoryProvider) {
    return new LiveTab_LiveTabMobule_ProvidesLiveTabViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static LiveTabViewModel providesLiveTabViewModel(Fragment fragment,
      ViewModelFactory<LiveTabViewModel> factory) {
    // A null result from the module is rejected with NullPointerException, so injection sites
    // never receive null.
    return Preconditions.checkNotNull(LiveTab.LiveTabMobule.providesLiveTabViewModel(fragment, factory));
  }
}
