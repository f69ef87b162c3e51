/*
 * Supplies the BroadcastEndViewerViewModel by giving the injected Fragment and a ViewModelFactory
 * for that type to the module's static providesBroadcastEndViewerViewModel. get() reads both
 * providers at call time and delegates, and the static method can be used without providers.
 * Nothing is cached in this class, so the module's method decides whether repeated injections
 * share one view model.
 */
package io.wondrous.sns.broadcast.end.viewer;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BroadcastEndViewer_BroadcastEndViewerModule_ProvidesBroadcastEndViewerViewModelFactory implements Factory<BroadcastEndViewerViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<BroadcastEndViewerViewModel>> factoryProvider;

  public BroadcastEndViewer_BroadcastEndViewerModule_ProvidesBroadcastEndViewerViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<BroadcastEndViewerViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public BroadcastEndViewerViewModel get() {
    return providesBroadcastEndViewerViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static BroadcastEndViewer_BroadcastEndViewerModule_ProvidesBroadcastEndViewerViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<BroadcastEndViewerViewModel>> factoryProvider) {
    return new BroadcastEndViewer_BroadcastEndViewerModule_ProvidesBroadcastEndViewerViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static BroadcastEndViewerViewModel providesBroadcastEndViewerViewModel(Fragment fragment,
      ViewModelFactory<BroadcastEndViewerViewModel> factory) {
    // checkNotNull turns a null view model from the module into an immediate NullPointerException
    // during injection.
    return Preconditions.checkNotNull(BroadcastEndViewer.BroadcastEndViewerModule.providesBroadcastEndViewerViewModel(fragment, factory));
  }
}
