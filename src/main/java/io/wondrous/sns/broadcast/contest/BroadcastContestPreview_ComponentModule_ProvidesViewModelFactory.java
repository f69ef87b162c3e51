package io.wondrous.sns.broadcast.contest;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.a;

import javax.inject.Provider;

import unnamed.jc8;
import unnamed.od3;

/**
 * Supplies the contest preview's own view model, which is distinct from the BroadcastViewModel
 * supplied by the sibling factory.
 */
public final class BroadcastContestPreview_ComponentModule_ProvidesViewModelFactory implements od3<BroadcastContestPreviewViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<a<BroadcastContestPreviewViewModel>> factoryProvider;

  public BroadcastContestPreview_ComponentModule_ProvidesViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<a<BroadcastContestPreviewViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public BroadcastContestPreviewViewModel get() {
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static BroadcastContestPreview_ComponentModule_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<a<BroadcastContestPreviewViewModel>> factoryProvider) {
    return new BroadcastContestPreview_ComponentModule_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static BroadcastContestPreviewViewModel providesViewModel(Fragment fragment,
      a<BroadcastContestPreviewViewModel> factory) {
    return jc8.e(BroadcastContestPreview.ComponentModule.providesViewModel(fragment, factory));
  }
}
