/*
 * Supplies the ChallengesUserViewModel for the challenges bottom sheet's injection graph. It takes
 * the current Fragment and a ViewModelFactory typed for this view model and passes both to
 * ChallengesBottomSheetComponent.Module.providesUserViewModel. Both providers are stored at
 * construction and resolved only when get() runs. The static method refuses a null view model.
 */
package io.wondrous.sns.challenges.bottomsheet.di;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.challenges.bottomsheet.ChallengesUserViewModel;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ChallengesBottomSheetComponent_Module_ProvidesUserViewModelFactory implements Factory<ChallengesUserViewModel> {
  private final Provider<Fragment> fragmentProvider;

  /**
   * Provider of the typed ViewModelFactory; nothing is resolved from it until get() is invoked.
   */
  private final Provider<ViewModelFactory<ChallengesUserViewModel>> factoryProvider;

  public ChallengesBottomSheetComponent_Module_ProvidesUserViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<ChallengesUserViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ChallengesUserViewModel get() {
    // The Fragment provider is queried before the factory provider, and both are queried anew on
    // every call with no caching here.
    return providesUserViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static ChallengesBottomSheetComponent_Module_ProvidesUserViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<ChallengesUserViewModel>> factoryProvider) {
    return new ChallengesBottomSheetComponent_Module_ProvidesUserViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static ChallengesUserViewModel providesUserViewModel(Fragment fragment,
      ViewModelFactory<ChallengesUserViewModel> factory) {
    // checkNotNullFromProvides converts a null module result into NullPointerException, so
    // injected fields never receive null.
    return Preconditions.checkNotNullFromProvides(ChallengesBottomSheetComponent.Module.providesUserViewModel(fragment, factory));
  }
}
