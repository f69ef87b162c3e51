/*
 * Builds the all-viewers view model by fetching a Fragment and a ViewModelFactory from their
 * providers on every get() and passing both to the module's
 * providesBroadcastEndViewerAllViewersViewModel. The static create only wraps the two providers
 * and fetches nothing, so the fragment only has to be available once get() is called. If the
 * module returns null, Preconditions.checkNotNull throws instead of passing the null on.
 */
package io.wondrous.sns.broadcast.end.viewer.dialog;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import unnamed.ViewModelFactory;

public final class BroadcastEndViewerAllViewersModule_ProvidesBroadcastEndViewerAllViewersViewModelFactory implements Factory<BroadcastEndViewerAllViewersViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory> factoryProvider;

  public BroadcastEndViewerAllViewersModule_ProvidesBroadcastEndViewerAllViewersViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public BroadcastEndViewerAllViewersViewModel get() {
    // Both providers are read on every call, fragment first and then factory, in argument order.
    return providesBroadcastEndViewerAllViewersViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static BroadcastEndViewerAllViewersModule_ProvidesBroadcastEndViewerAllViewersViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory> factoryProvider) {
    return new BroadcastEndViewerAllViewersModule_ProvidesBroadcastEndViewerAllViewersViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static BroadcastEndViewerAllViewersViewModel providesBroadcastEndViewerAllViewersViewModel(Fragment fragment,
      ViewModelFactory factory) {
    // The module's result goes through Preconditions.checkNotNull before the cast. The cast is
    // needed because checkNotNull's result is not typed as the view model.
    return (BroadcastEndViewerAllViewersViewModel) Preconditions.checkNotNull(BroadcastEndViewerAllViewersModule.providesBroadcastEndViewerAllViewersViewModel(fragment, factory));
  }
}
