/*
 * Supplies the VideoCallViewModel by taking the host Fragment and a ViewModelFactory from their
 * providers and passing both to VideoCallModule.providesViewModel. A Fragment is the owner passed
 * in here, whereas the answer-calls view model is built from a FragmentActivity.
 */
package io.wondrous.sns.videocalling;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import io.wondrous.sns.videocalling.VideoCallModule;
import dagger.internal.Factory;

public final class SnsVideoCall_Module_ProvidesViewModelFactory implements Factory<VideoCallViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<VideoCallViewModel>> factoryProvider;

  public SnsVideoCall_Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<VideoCallViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public VideoCallViewModel get() {
    // Both providers are read fresh on each get(), fragment first and factory second, matching the
    // argument order of providesViewModel.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static SnsVideoCall_Module_ProvidesViewModelFactory create(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<VideoCallViewModel>> factoryProvider) {
    return new SnsVideoCall_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static VideoCallViewModel providesViewModel(Fragment hostFragment,
      ViewModelFactory<VideoCallViewModel> factory) {
    // A null view model from the module throws a NullPointerException at this point, so no null is
    // ever returned to the caller.
    return Preconditions.checkNotNullFromProvides(VideoCallModule.providesViewModel(hostFragment, factory));
  }
}
