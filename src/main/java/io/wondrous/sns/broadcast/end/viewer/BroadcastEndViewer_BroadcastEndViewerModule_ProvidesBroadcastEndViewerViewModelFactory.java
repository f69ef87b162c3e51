package io.wondrous.sns.broadcast.end.viewer;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.a;

import javax.inject.Provider;

import unnamed.Factory;
import unnamed.Preconditions;

/**
 * Supplies BroadcastEndViewerViewModel from the fragment and an a<BroadcastEndViewerViewModel>. No
 * instance is held here.
 */
public final class BroadcastEndViewer_BroadcastEndViewerModule_ProvidesBroadcastEndViewerViewModelFactory implements Factory<BroadcastEndViewerViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<a<BroadcastEndViewerViewModel>> factoryProvider;

  public BroadcastEndViewer_BroadcastEndViewerModule_ProvidesBroadcastEndViewerViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<a<BroadcastEndViewerViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public BroadcastEndViewerViewModel get() {
    // The fragment provider is called before the factory provider, and both run again on each
    // get().
    return providesBroadcastEndViewerViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static BroadcastEndViewer_BroadcastEndViewerModule_ProvidesBroadcastEndViewerViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<a<BroadcastEndViewerViewModel>> factoryProvider) {
    return new BroadcastEndViewer_BroadcastEndViewerModule_ProvidesBroadcastEndViewerViewModelFactory(fragmentProvider, factoryProvider);
  }

  /**
   * Direct static route to the module method, with the result passed through
   * Preconditions.checkNotNull.
   */
  public static BroadcastEndViewerViewModel providesBroadcastEndViewerViewModel(Fragment fragment,
      a<BroadcastEndViewerViewModel> factory) {
    return Preconditions.checkNotNull(BroadcastEndViewer.BroadcastEndViewerModule.providesBroadcastEndViewerViewModel(fragment, factory));
  }
}
