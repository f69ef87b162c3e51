/*
 * Supplies the ViewerGrantedXpViewModel for injection. get() resolves the host Fragment and a
 * ViewModelFactory for that view model from two providers and passes both to
 * ViewerGrantedXp.ViewerGrantedXpModule.providesViewerGrantedXpViewModel. The constructor and
 * create() only store the providers, so nothing is resolved until get() runs.
 */
package io.wondrous.sns.levels.grantxp;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewerGrantedXp_ViewerGrantedXpModule_ProvidesViewerGrantedXpViewModelFactory implements Factory<ViewerGrantedXpViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<ViewerGrantedXpViewModel>> factoryProvider;

  public ViewerGrantedXp_ViewerGrantedXpModule_ProvidesViewerGrantedXpViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<ViewerGrantedXpViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ViewerGrantedXpViewModel get() {
    // Both providers are consulted on each call, fragment first, and this class keeps no instance
    // between calls.
    return providesViewerGrantedXpViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static ViewerGrantedXp_ViewerGrantedXpModule_ProvidesViewerGrantedXpViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<ViewerGrantedXpViewModel>> factoryProvider) {
    return new ViewerGrantedXp_ViewerGrantedXpModule_ProvidesViewerGrantedXpViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static ViewerGrantedXpViewModel providesViewerGrantedXpViewModel(Fragment fragment,
      ViewModelFactory<ViewerGrantedXpViewModel> factory) {
    // checkNotNull throws NullPointerException if the module returns null.
    return Preconditions.checkNotNull(ViewerGrantedXp.ViewerGrantedXpModule.providesViewerGrantedXpViewModel(fragment, factory));
  }
}
