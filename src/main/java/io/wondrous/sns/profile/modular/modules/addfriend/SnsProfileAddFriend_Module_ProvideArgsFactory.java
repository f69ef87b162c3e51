/*
 * Builds SnsProfileAddFriendArgs from the current fragment for injection. get() resolves the
 * fragment provider on each call and passes the fragment straight to the module's provideArgs,
 * storing nothing between calls.
 */
package io.wondrous.sns.profile.modular.modules.addfriend;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SnsProfileAddFriend_Module_ProvideArgsFactory implements Factory<SnsProfileAddFriendArgs> {
  private final Provider<Fragment> fragmentProvider;

  public SnsProfileAddFriend_Module_ProvideArgsFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public SnsProfileAddFriendArgs get() {
    return provideArgs(fragmentProvider.get());
  }

  public static SnsProfileAddFriend_Module_ProvideArgsFactory create(
      Provider<Fragment> fragmentProvider) {
    return new SnsProfileAddFriend_Module_ProvideArgsFactory(fragmentProvider);
  }

  public static SnsProfileAddFriendArgs provideArgs(Fragment fragment) {
    // A null result from the module fails here with NullPointerException instead of reaching the
    // injected site.
    return Preconditions.checkNotNullFromProvides(SnsProfileAddFriend.Module.provideArgs(fragment));
  }
}
