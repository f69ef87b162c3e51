/*
 * Supplies the LevelsInfoViewModel for injection. It combines the host Fragment with a
 * ViewModelFactory for that view model, each from its own provider, and forwards them to
 * LevelsInfo.LevelsInfoModule.providesLevelsInfoViewModel. Construction only stores the providers,
 * and get() is what resolves them.
 */
package io.wondrous.sns.levels.info;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LevelsInfo_LevelsInfoModule_ProvidesLevelsInfoViewModelFactory implements Factory<LevelsInfoViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<LevelsInfoViewModel>> factoryProvider;

  public LevelsInfo_LevelsInfoModule_ProvidesLevelsInfoViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<LevelsInfoViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public LevelsInfoViewModel get() {
    // Each get() resolves the fragment and then the factory, with no caching in this class.
    return providesLevelsInfoViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static LevelsInfo_LevelsInfoModule_ProvidesLevelsInfoViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<LevelsInfoViewModel>> factoryProvider) {
    return new LevelsInfo_LevelsInfoModule_ProvidesLevelsInfoViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static LevelsInfoViewModel providesLevelsInfoViewModel(Fragment fragment,
      ViewModelFactory<LevelsInfoViewModel> factory) {
    // A null view model from the module throws NullPointerException here.
    return Preconditions.checkNotNull(LevelsInfo.LevelsInfoModule.providesLevelsInfoViewModel(fragment, factory));
  }
}
