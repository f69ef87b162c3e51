/*
 * Adapts BroadcastContestPreview.ComponentModule.providesBroadcastViewModel to the Provider
 * interface, so a BroadcastViewModel can be obtained for the contest preview from a fragment and a
 * view model factory. get resolves both inputs from their providers and passes them to the static
 * helper, which also rejects a null result.
 */
package io.wondrous.sns.broadcast.contest;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.broadcast.BroadcastViewModel;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class BroadcastContestPreview_ComponentModule_ProvidesBroadcastViewModelFactory implements Factory<BroadcastViewModel> {
  private final Provider<Fragment> fragmentProvider;

  /**
   * Typed to BroadcastViewModel, so the factory it supplies must produce that exact view model
   * type.
   */
  private final Provider<ViewModelFactory<BroadcastViewModel>> factoryProvider;

  public BroadcastContestPreview_ComponentModule_ProvidesBroadcastViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<BroadcastViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public BroadcastViewModel get() {
    // No result is kept between calls; each get resolves both providers again, so two calls may
    // give different objects unless the providers or the module return a shared one.
    return providesBroadcastViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static BroadcastContestPreview_ComponentModule_ProvidesBroadcastViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory<BroadcastViewModel>> factoryProvider) {
    return new BroadcastContestPreview_ComponentModule_ProvidesBroadcastViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static BroadcastViewModel providesBroadcastViewModel(Fragment fragment,
      ViewModelFactory<BroadcastViewModel> factory) {
    // A null from the module method becomes a NullPointerException here instead of a null return.
    return Preconditions.checkNotNullFromProvides(BroadcastContestPreview.ComponentModule.providesBroadcastViewModel(fragment, factory));
  }
}
