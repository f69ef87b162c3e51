/*
 * Produces the VideoAdsViewModel by taking a Fragment and a view-model factory from providers and
 * delegating to SnsChatModule.providesVideoAdsViewModel. The module keys the instance on the
 * fragment's activity, so fragments of one activity get the same view model while this class holds
 * nothing but the two providers.
 */
package io.wondrous.sns.chat.di;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.broadcast.ads.VideoAdsViewModel;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsChatModule_ProvidesVideoAdsViewModelFactory implements Factory<VideoAdsViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<VideoAdsViewModel>> factoryProvider;

  public SnsChatModule_ProvidesVideoAdsViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<VideoAdsViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public VideoAdsViewModel get() {
    // Both providers are queried on each call; the fragment must already be attached, or
    // requireActivity in the module throws.
    return providesVideoAdsViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static SnsChatModule_ProvidesVideoAdsViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory<VideoAdsViewModel>> factoryProvider) {
    return new SnsChatModule_ProvidesVideoAdsViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static VideoAdsViewModel providesVideoAdsViewModel(Fragment fragment,
      ViewModelFactory<VideoAdsViewModel> factory) {
    // A null from the module is rejected here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(SnsChatModule.providesVideoAdsViewModel(fragment, factory));
  }
}
