/*
 * Supplies the BroadcastContestPreviewViewModel by handing the fragment and a view model factory
 * to BroadcastContestPreview.ComponentModule.providesViewModel. get resolves both dependencies
 * from their providers, and the static providesViewModel applies the non-null check, so callers
 * that already hold the values can skip the Provider wrapper.
 */
package io.wondrous.sns.broadcast.contest;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class BroadcastContestPreview_ComponentModule_ProvidesViewModelFactory implements Factory<BroadcastContestPreviewViewModel> {
  private final Provider<Fragment> fragmentProvider;

  /**
   * Typed to BroadcastContestPreviewViewModel, so the factory it supplies is tied to exactly that
   * view model class.
   */
  private final Provider<ViewModelFactory<BroadcastContestPreviewViewModel>> factoryProvider;

  public BroadcastContestPreview_ComponentModule_ProvidesViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<BroadcastContestPreviewViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public BroadcastContestPreviewViewModel get() {
    // Both providers are queried on every call and nothing is stored, so whether callers share one
    // view model is decided by the providers or the module method.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static BroadcastContestPreview_ComponentModule_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<BroadcastContestPreviewViewModel>> factoryProvider) {
    return new BroadcastContestPreview_ComponentModule_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static BroadcastContestPreviewViewModel providesViewModel(Fragment fragment,
      ViewModelFactory<BroadcastContestPreviewViewModel> factory) {
    // A null from the module method turns into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(BroadcastContestPreview.ComponentModule.providesViewModel(fragment, factory));
  }
}
