/*
 * Supplies a SuggestedViewModel by passing the injected Fragment and a typed ViewModelFactory to
 * BroadcastEndViewer.BroadcastEndViewerModule.provideSuggestedViewModel. It has the same shape as
 * the extended package's factory but calls the viewer module, so the two bindings differ only in
 * what each module's method does. get() resolves both providers on each call and delegates to the
 * static method.
 */
package io.wondrous.sns.broadcast.end.viewer;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.broadcast.end.SuggestedViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BroadcastEndViewer_BroadcastEndViewerModule_ProvideSuggestedViewModelFactory implements Factory<SuggestedViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<SuggestedViewModel>> factoryProvider;

  public BroadcastEndViewer_BroadcastEndViewerModule_ProvideSuggestedViewModelFactory(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory<SuggestedViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SuggestedViewModel get() {
    return provideSuggestedViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static BroadcastEndViewer_BroadcastEndViewerModule_ProvideSuggestedViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory<SuggestedViewModel>> factoryProvider) {
    return new BroadcastEndViewer_BroadcastEndViewerModule_ProvideSuggestedViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static SuggestedViewModel provideSuggestedViewModel(Fragment fragment,
      ViewModelFactory<SuggestedViewModel> factory) {
    // A null from the module becomes a NullPointerException here instead of a null view model.
    return Preconditions.checkNotNull(BroadcastEndViewer.BroadcastEndViewerModule.provideSuggestedViewModel(fragment, factory));
  }
}
