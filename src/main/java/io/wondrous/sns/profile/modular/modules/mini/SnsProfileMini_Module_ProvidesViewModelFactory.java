/*
 * Returns a SnsProfileMiniViewModel built by the static providesViewModel of SnsProfileMini.Module
 * from the fragment and a ViewModelFactory. Both come from providers that are asked on every get
 * call. Unlike the args factory, this one calls the module method statically rather than through
 * INSTANCE.
 */
package io.wondrous.sns.profile.modular.modules.mini;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A second way to obtain SnsProfileMiniViewModel besides SnsProfileMiniViewModel_Factory. This one
 * combines the fragment with an ViewModelFactory factory through the module.
 */
public final class SnsProfileMini_Module_ProvidesViewModelFactory implements Factory<SnsProfileMiniViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<SnsProfileMiniViewModel>> factoryProvider;

  public SnsProfileMini_Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<SnsProfileMiniViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SnsProfileMiniViewModel get() {
    // Whether the same view model comes back on repeated calls depends on the module method and
    // the factory it is given, not on this class.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static SnsProfileMini_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory<SnsProfileMiniViewModel>> factoryProvider) {
    return new SnsProfileMini_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static SnsProfileMiniViewModel providesViewModel(Fragment fragment,
      ViewModelFactory<SnsProfileMiniViewModel> factory) {
    SnsProfileMiniViewModel model = SnsProfileMini.Module.providesViewModel(fragment, factory);
    // This uses the same null guard as the args factory. A null model fails here with a
    // NullPointerException instead of being handed to the caller.
    Preconditions.checkNotNull(model, "Cannot return null from a non-@Nullable @Provides method");
    return model;
  }
}
