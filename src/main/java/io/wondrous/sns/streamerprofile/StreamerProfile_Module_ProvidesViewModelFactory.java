package io.wondrous.sns.streamerprofile;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import unnamed.FragmentBindings;
import dagger.internal.Preconditions;

/**
 * Supplies a StreamerProfileViewModel by passing the current fragment and a ViewModelFactory to
 * FragmentBindings.createViewModel. The get method reads both providers and calls the static
 * providesViewModel, which rejects a null result, and nothing is cached here.
 */
public final class StreamerProfile_Module_ProvidesViewModelFactory implements Factory<StreamerProfileViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<StreamerProfileViewModel>> factoryProvider;

  public StreamerProfile_Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<StreamerProfileViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public StreamerProfileViewModel get() {
    // Both providers are queried on each call, so any reuse of a view model depends on what
    // FragmentBindings.createViewModel returns for the same fragment.
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static StreamerProfile_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<StreamerProfileViewModel>> factoryProvider) {
    return new StreamerProfile_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  /**
   * checkNotNull throws a NullPointerException if FragmentBindings returns null, so callers always
   * receive a non-null view model.
   */
  public static StreamerProfileViewModel providesViewModel(Fragment fragment,
      ViewModelFactory<StreamerProfileViewModel> factory) {
    return Preconditions.checkNotNull(FragmentBindings.createViewModel(fragment, factory));
  }
}
