/*
 * Derives the user id string from the injected Fragment through the module's static provideUserId.
 * The Fragment provider is resolved on every get(), and a null id is refused.
 */
package io.wondrous.sns.broadcast.end.extended.di;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BroadcastEndExtended_BroadcastEndViewerModule_ProvideUserIdFactory implements Factory<String> {
  private final Provider<Fragment> fragmentProvider;

  public BroadcastEndExtended_BroadcastEndViewerModule_ProvideUserIdFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    return provideUserId(fragmentProvider.get());
  }

  public static BroadcastEndExtended_BroadcastEndViewerModule_ProvideUserIdFactory create(
      Provider<Fragment> fragmentProvider) {
    return new BroadcastEndExtended_BroadcastEndViewerModule_ProvideUserIdFactory(fragmentProvider);
  }

  public static String provideUserId(Fragment fragment) {
    // A Fragment that yields no id makes this throw NullPointerException at injection time, rather
    // than later where the id is used.
    return Preconditions.checkNotNull(BroadcastEndExtended.BroadcastEndViewerModule.provideUserId(fragment));
  }
}
