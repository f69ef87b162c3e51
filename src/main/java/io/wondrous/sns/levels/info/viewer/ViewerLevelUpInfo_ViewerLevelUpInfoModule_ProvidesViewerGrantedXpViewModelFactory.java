/*
 * Supplies a LevelsViewerLevelUpInfoViewModel to the Dagger graph. It takes a Fragment and a
 * ViewModelFactory typed to that view model from their providers and hands both to
 * ViewerLevelUpInfo.ViewerLevelUpInfoModule.providesViewerGrantedXpViewModel. The static create()
 * builds the factory from the two providers. The static provides method lets callers reach the
 * module method without an instance, and its checkNotNullFromProvides makes a null result throw
 * instead of being injected.
 */
package io.wondrous.sns.levels.info.viewer;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewerLevelUpInfo_ViewerLevelUpInfoModule_ProvidesViewerGrantedXpViewModelFactory implements Factory<LevelsViewerLevelUpInfoViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<LevelsViewerLevelUpInfoViewModel>> factoryProvider;

  public ViewerLevelUpInfo_ViewerLevelUpInfoModule_ProvidesViewerGrantedXpViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<LevelsViewerLevelUpInfoViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public LevelsViewerLevelUpInfoViewModel get() {
    // Each call reads both providers again and keeps nothing, so any reuse of the fragment,
    // factory or view model comes from the providers or the module method.
    return providesViewerGrantedXpViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static ViewerLevelUpInfo_ViewerLevelUpInfoModule_ProvidesViewerGrantedXpViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<LevelsViewerLevelUpInfoViewModel>> factoryProvider) {
    return new ViewerLevelUpInfo_ViewerLevelUpInfoModule_ProvidesViewerGrantedXpViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static LevelsViewerLevelUpInfoViewModel providesViewerGrantedXpViewModel(
      Fragment fragment, ViewModelFactory<LevelsViewerLevelUpInfoViewModel> factory) {
    return Preconditions.checkNotNullFromProvides(ViewerLevelUpInfo.ViewerLevelUpInfoModule.providesViewerGrantedXpViewModel(fragment, factory));
  }
}
