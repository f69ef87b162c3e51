package io.wondrous.sns.profile.modular.modules.addfriend;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.a;

import javax.inject.Provider;

import unnamed.jc8;
import unnamed.od3;

/**
 * Supplies the add-friend view model from a fragment and a factory through the module's
 * providesViewModel.
 */
public final class SnsProfileAddFriend_Module_ProvidesViewModelFactory implements od3<SnsProfileAddFriendViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<a<SnsProfileAddFriendViewModel>> factoryProvider;

  public SnsProfileAddFriend_Module_ProvidesViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<a<SnsProfileAddFriendViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SnsProfileAddFriendViewModel get() {
    return providesViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static SnsProfileAddFriend_Module_ProvidesViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<a<SnsProfileAddFriendViewModel>> factoryProvider) {
    return new SnsProfileAddFriend_Module_ProvidesViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static SnsProfileAddFriendViewModel providesViewModel(Fragment fragment,
      a<SnsProfileAddFriendViewModel> factory) {
    return jc8.e(SnsProfileAddFriend.Module.providesViewModel(fragment, factory));
  }
}
