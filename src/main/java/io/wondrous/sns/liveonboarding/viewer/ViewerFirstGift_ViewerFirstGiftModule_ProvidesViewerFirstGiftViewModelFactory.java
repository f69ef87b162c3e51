package io.wondrous.sns.liveonboarding.viewer;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.a;

import javax.inject.Provider;

import unnamed.jc8;
import unnamed.od3;

/**
 * Supplies the ViewerFirstGiftViewModel from the fragment and a factory for that type, both taken
 * from providers.
 */
public final class ViewerFirstGift_ViewerFirstGiftModule_ProvidesViewerFirstGiftViewModelFactory implements od3<ViewerFirstGiftViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<a<ViewerFirstGiftViewModel>> factoryProvider;

  public ViewerFirstGift_ViewerFirstGiftModule_ProvidesViewerFirstGiftViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<a<ViewerFirstGiftViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ViewerFirstGiftViewModel get() {
    // Both providers are read on each call, so any single shared instance has to come from the
    // providers or the module.
    return providesViewerFirstGiftViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static ViewerFirstGift_ViewerFirstGiftModule_ProvidesViewerFirstGiftViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<a<ViewerFirstGiftViewModel>> factoryProvider) {
    return new ViewerFirstGift_ViewerFirstGiftModule_ProvidesViewerFirstGiftViewModelFactory(fragmentProvider, factoryProvider);
  }

  /**
   * Static form for callers holding both values; the module's result passes through jc8.e.
   */
  public static ViewerFirstGiftViewModel providesViewerFirstGiftViewModel(Fragment fragment,
      a<ViewerFirstGiftViewModel> factory) {
    return jc8.e(ViewerFirstGift.ViewerFirstGiftModule.providesViewerFirstGiftViewModel(fragment, factory));
  }
}
