package io.wondrous.sns.broadcast.contest;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.a;

import io.wondrous.sns.broadcast.BroadcastViewModel;

import javax.inject.Provider;

import unnamed.jc8;
import unnamed.od3;

/**
 * Supplies the BroadcastViewModel for the contest preview, built from the hosting fragment and a
 * factory.
 */
public final class BroadcastContestPreview_ComponentModule_ProvidesBroadcastViewModelFactory implements od3<BroadcastViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<a<BroadcastViewModel>> factoryProvider;

  public BroadcastContestPreview_ComponentModule_ProvidesBroadcastViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<a<BroadcastViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public BroadcastViewModel get() {
    return providesBroadcastViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static BroadcastContestPreview_ComponentModule_ProvidesBroadcastViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<a<BroadcastViewModel>> factoryProvider) {
    return new BroadcastContestPreview_ComponentModule_ProvidesBroadcastViewModelFactory(fragmentProvider, factoryProvider);
  }

  /**
   * Static entry for callers that already hold the fragment and factory, so the providers are
   * skipped.
   */
  public static BroadcastViewModel providesBroadcastViewModel(Fragment fragment,
      a<BroadcastViewModel> factory) {
    return jc8.e(BroadcastContestPreview.ComponentModule.providesBroadcastViewModel(fragment, factory));
  }
}
