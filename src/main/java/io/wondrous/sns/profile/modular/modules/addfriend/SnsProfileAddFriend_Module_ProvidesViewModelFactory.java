/*
 * Supplies the add-friend view model for injection by passing a fragment and a typed view-model
 * factory to the add-friend module's providesViewModel. get() and the static providesViewModel
 * share one path, so the view model is produced the same way whether the component calls get() or
 * calls the static method directly.
 */
package io.wondrous.sns.profile.modular.modules.addfriend;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsProfileAddFriend_Module_ProvidesViewModelFactory implements Factory<SnsProfileAddFriendViewModel> {
  private final Provider<Fragment> fragmentProvider;

  /**
   * Fetched together with the fragment on every get() and passed to the module unchanged.
   */
  private final Provider<ViewModelFactory<SnsProfileAddFriendViewModel>> factoryProvider;

  public SnsProfileAddFriend_Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<SnsProfileAddFriendViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SnsProfileAddFriendViewModel get() {
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static SnsProfileAddFriend_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<SnsProfileAddFriendViewModel>> factoryProvider) {
    return new SnsProfileAddFriend_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static SnsProfileAddFriendViewModel providesViewModel(Fragment fragment,
      ViewModelFactory<SnsProfileAddFriendViewModel> factory) {
    // A null view model from the module raises NullPointerException here rather than being
    // injected.
    return Preconditions.checkNotNullFromProvides(SnsProfileAddFriend.Module.providesViewModel(fragment, factory));
  }
}
