/*
 * Supplies a FaceUnityAILoadViewModel by resolving a Fragment and a
 * ViewModelFactory<FaceUnityAILoadViewModel> and handing them to the
 * providesFaceUnityLoadViewModel method of StreamerEffectsBottomSheetComponent.Module. The
 * providers are read on every get(), fragment first, with no caching.
 */
package io.wondrous.sns.streamer.effects;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.feed2.FaceUnityAILoadViewModel;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class StreamerEffectsBottomSheetComponent_Module_ProvidesFaceUnityLoadViewModelFactory implements Factory<FaceUnityAILoadViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<FaceUnityAILoadViewModel>> factoryProvider;

  public StreamerEffectsBottomSheetComponent_Module_ProvidesFaceUnityLoadViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<FaceUnityAILoadViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public FaceUnityAILoadViewModel get() {
    return providesFaceUnityLoadViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  /**
   * Each call creates a new wrapper around the given providers; neither provider is touched until
   * get().
   */
  public static StreamerEffectsBottomSheetComponent_Module_ProvidesFaceUnityLoadViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<FaceUnityAILoadViewModel>> factoryProvider) {
    return new StreamerEffectsBottomSheetComponent_Module_ProvidesFaceUnityLoadViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static FaceUnityAILoadViewModel providesFaceUnityLoadViewModel(Fragment fragment,
      ViewModelFactory<FaceUnityAILoadViewModel> factory) {
    // Unlike the theme factory beside it, this call goes through the module's INSTANCE field, so
    // it is an instance method on that shared object. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(StreamerEffectsBottomSheetComponent.Module.INSTANCE.providesFaceUnityLoadViewModel(fragment, factory));
  }
}
