package io.wondrous.sns.chat.di;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.a;

import io.wondrous.sns.broadcast.ads.VideoAdsViewModel;

import javax.inject.Provider;

import unnamed.jc8;
import unnamed.od3;

/**
 * Caches nothing: each get() asks both providers again. The activity's ViewModelStore still
 * returns the same VideoAdsViewModel for as long as the activity lives.
 */
public final class SnsChatModule_ProvidesVideoAdsViewModelFactory implements od3<VideoAdsViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<a<VideoAdsViewModel>> factoryProvider;

  public SnsChatModule_ProvidesVideoAdsViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<a<VideoAdsViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public VideoAdsViewModel get() {
    // Throws IllegalStateException if the provided fragment is not attached to an activity.
    return providesVideoAdsViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static SnsChatModule_ProvidesVideoAdsViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<a<VideoAdsViewModel>> factoryProvider) {
    return new SnsChatModule_ProvidesVideoAdsViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static VideoAdsViewModel providesVideoAdsViewModel(Fragment fragment,
      a<VideoAdsViewModel> factory) {
    return jc8.e(SnsChatModule.providesVideoAdsViewModel(fragment, factory));
  }
}
