/*
 * Produces the BroadcastViewModel by drawing a Fragment and a view-model factory from providers
 * and delegating to SnsChatModule.providesBroadcastViewModel. That method resolves the instance
 * against the fragment's activity, so get() calls made from fragments of one activity return the
 * same view model. This factory keeps no state of its own beyond the two providers.
 */
package io.wondrous.sns.chat.di;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.broadcast.BroadcastViewModel;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsChatModule_ProvidesBroadcastViewModelFactory implements Factory<BroadcastViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<BroadcastViewModel>> factoryProvider;

  public SnsChatModule_ProvidesBroadcastViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<BroadcastViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public BroadcastViewModel get() {
    // The fragment must be attached to an activity when this runs, or the module call throws.
    return providesBroadcastViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static SnsChatModule_ProvidesBroadcastViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory<BroadcastViewModel>> factoryProvider) {
    return new SnsChatModule_ProvidesBroadcastViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static BroadcastViewModel providesBroadcastViewModel(Fragment fragment,
      ViewModelFactory<BroadcastViewModel> factory) {
    // The static form skips the providers for a caller that already has both arguments; a null
    // from the module still raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(SnsChatModule.providesBroadcastViewModel(fragment, factory));
  }
}
