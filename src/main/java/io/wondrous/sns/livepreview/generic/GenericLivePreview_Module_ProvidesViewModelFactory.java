/*
 * Supplies a GenericLivePreviewViewModel by fetching a Fragment and a ViewModelFactory from
 * providers and passing them to providesViewModel on the module's INSTANCE object. The static
 * providesViewModel here gives the same result to callers that already hold both values.
 */
package io.wondrous.sns.livepreview.generic;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class GenericLivePreview_Module_ProvidesViewModelFactory implements Factory<GenericLivePreviewViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<GenericLivePreviewViewModel>> factoryProvider;

  public GenericLivePreview_Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<GenericLivePreviewViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public GenericLivePreviewViewModel get() {
    // The providers are asked again on every call, fragment first, and no view model is cached in
    // this class.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static GenericLivePreview_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<GenericLivePreviewViewModel>> factoryProvider) {
    return new GenericLivePreview_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static GenericLivePreviewViewModel providesViewModel(Fragment fragment,
      ViewModelFactory<GenericLivePreviewViewModel> factory) {
    // The module method is called through its INSTANCE field rather than statically. A null result
    // throws a NullPointerException in checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(GenericLivePreview.Module.INSTANCE.providesViewModel(fragment, factory));
  }
}
