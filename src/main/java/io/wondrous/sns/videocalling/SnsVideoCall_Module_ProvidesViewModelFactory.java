package io.wondrous.sns.videocalling;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.a;

import javax.inject.Provider;

import unnamed.jc8;
import unnamed.nxa;
import unnamed.od3;

/**
 * Supplies the VideoCallViewModel from the host fragment and a view model factory; nothing is
 * stored between calls.
 */
public final class SnsVideoCall_Module_ProvidesViewModelFactory implements od3<VideoCallViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<a<VideoCallViewModel>> factoryProvider;

  public SnsVideoCall_Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<a<VideoCallViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public VideoCallViewModel get() {
    // Both providers are resolved on every get, the fragment first and then the factory.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static SnsVideoCall_Module_ProvidesViewModelFactory create(Provider<Fragment> fragmentProvider,
      Provider<a<VideoCallViewModel>> factoryProvider) {
    return new SnsVideoCall_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  /**
   * Static so code holding the fragment and factory can obtain the view model directly.
   */
  public static VideoCallViewModel providesViewModel(Fragment hostFragment,
      a<VideoCallViewModel> factory) {
    return jc8.e(nxa.f(hostFragment, factory));
  }
}
