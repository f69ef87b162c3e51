/*
 * Supplies a SuggestedViewModel by giving the module's static provideSuggestedViewModel the
 * injected Fragment and a ViewModelFactory for that type. get() resolves both providers afresh on
 * each call and delegates to the static method, which rejects a null result. This class keeps no
 * instance, so whether repeat calls share one view model depends on the module.
 */
package io.wondrous.sns.broadcast.end.extended.di;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.broadcast.end.SuggestedViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BroadcastEndExtended_BroadcastEndViewerModule_ProvideSuggestedViewModelFactory implements Factory<SuggestedViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<SuggestedViewModel>> factoryProvider;

  public BroadcastEndExtended_BroadcastEndViewerModule_ProvideSuggestedViewModelFactory(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory<SuggestedViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SuggestedViewModel get() {
    // There is no memoisation here; any scoping must come from how Dagger wraps this factory.
    return provideSuggestedViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static BroadcastEndExtended_BroadcastEndViewerModule_ProvideSuggestedViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory<SuggestedViewModel>> factoryProvider) {
    return new BroadcastEndExtended_BroadcastEndViewerModule_ProvideSuggestedViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static SuggestedViewModel provideSuggestedViewModel(Fragment fragment,
      ViewModelFactory<SuggestedViewModel> factory) {
    return Preconditions.checkNotNull(BroadcastEndExtended.BroadcastEndViewerModule.provideSuggestedViewModel(fragment, factory));
  }
}
