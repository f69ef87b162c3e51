/*
 * Supplies a user id String taken from the fragment via
 * BroadcastContestPreview.ComponentModule.providesUserId, wrapped in a Provider so it can be
 * injected wherever that String is expected.
 */
package io.wondrous.sns.broadcast.contest;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class BroadcastContestPreview_ComponentModule_ProvidesUserIdFactory implements Factory<String> {
  private final Provider<Fragment> fragmentProvider;

  public BroadcastContestPreview_ComponentModule_ProvidesUserIdFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    // The id is read again from the current fragment on every call.
    return providesUserId(fragmentProvider.get());
  }

  public static BroadcastContestPreview_ComponentModule_ProvidesUserIdFactory create(
      Provider<Fragment> fragmentProvider) {
    return new BroadcastContestPreview_ComponentModule_ProvidesUserIdFactory(fragmentProvider);
  }

  public static String providesUserId(Fragment fragment) {
    // A null id raises a NullPointerException rather than being injected; an empty string passes
    // this check.
    return Preconditions.checkNotNullFromProvides(BroadcastContestPreview.ComponentModule.providesUserId(fragment));
  }
}
