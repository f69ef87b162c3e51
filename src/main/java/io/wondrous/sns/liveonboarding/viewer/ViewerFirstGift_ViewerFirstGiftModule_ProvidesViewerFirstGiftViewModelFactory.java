/*
 * Supplies a ViewerFirstGiftViewModel by drawing a Fragment and a typed ViewModelFactory from
 * providers and passing both to ViewerFirstGiftModule.providesViewerFirstGiftViewModel. The
 * factory's type parameter ties it to this view model class, so a factory for a different view
 * model cannot be wired in.
 */
package io.wondrous.sns.liveonboarding.viewer;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ViewerFirstGift_ViewerFirstGiftModule_ProvidesViewerFirstGiftViewModelFactory implements Factory<ViewerFirstGiftViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<ViewerFirstGiftViewModel>> factoryProvider;

  public ViewerFirstGift_ViewerFirstGiftModule_ProvidesViewerFirstGiftViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<ViewerFirstGiftViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ViewerFirstGiftViewModel get() {
    // Both providers are queried on every call, fragment first. The module decides whether
    // repeated calls return the same view model.
    return providesViewerFirstGiftViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static ViewerFirstGift_ViewerFirstGiftModule_ProvidesViewerFirstGiftViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<ViewerFirstGiftViewModel>> factoryProvider) {
    return new ViewerFirstGift_ViewerFirstGiftModule_ProvidesViewerFirstGiftViewModelFactory(fragmentProvider, factoryProvider);
  }

  /**
   * Static form for callers holding both values; the module's result passes through Preconditions.checkNotNullFromProvides.
   */
  public static ViewerFirstGiftViewModel providesViewerFirstGiftViewModel(Fragment fragment,
      ViewModelFactory<ViewerFirstGiftViewModel> factory) {
    // A null from the module makes checkNotNullFromProvides throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(ViewerFirstGift.ViewerFirstGiftModule.providesViewerFirstGiftViewModel(fragment, factory));
  }
}
