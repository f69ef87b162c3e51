/*
 * Supplies a BroadcastEndViewerAllViewersViewModel for injection by taking a Fragment and a
 * ViewModelFactory from two providers and passing both to the module's static
 * providesBroadcastEndViewerAllViewersViewModel. Callers can build an instance through create and
 * call get, or call the static method directly. Both paths end in the same module call, wrapped in
 * a non-null check.
 */
package io.wondrous.sns.broadcast.end.viewer.dialog;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BroadcastEndViewerAllViewers_BroadcastEndViewerAllViewersModule_ProvidesBroadcastEndViewerAllViewersViewModelFactory implements Factory<BroadcastEndViewerAllViewersViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<BroadcastEndViewerAllViewersViewModel>> factoryProvider;

  public BroadcastEndViewerAllViewers_BroadcastEndViewerAllViewersModule_ProvidesBroadcastEndViewerAllViewersViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<BroadcastEndViewerAllViewersViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  /**
   * Each call asks both providers again and nothing is kept here. Whether the same view model
   * comes back depends on the module method and on the fragment it receives.
   */
  @Override
  public BroadcastEndViewerAllViewersViewModel get() {
    return providesBroadcastEndViewerAllViewersViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static BroadcastEndViewerAllViewers_BroadcastEndViewerAllViewersModule_ProvidesBroadcastEndViewerAllViewersViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<BroadcastEndViewerAllViewersViewModel>> factoryProvider) {
    return new BroadcastEndViewerAllViewers_BroadcastEndViewerAllViewersModule_ProvidesBroadcastEndViewerAllViewersViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static BroadcastEndViewerAllViewersViewModel providesBroadcastEndViewerAllViewersViewModel(
      Fragment fragment, ViewModelFactory<BroadcastEndViewerAllViewersViewModel> factory) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // null never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(BroadcastEndViewerAllViewers.BroadcastEndViewerAllViewersModule.providesBroadcastEndViewerAllViewersViewModel(fragment, factory));
  }
}
