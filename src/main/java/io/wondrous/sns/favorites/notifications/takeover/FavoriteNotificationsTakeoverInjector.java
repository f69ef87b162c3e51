/*
 * Wraps one takeover fragment as an SnsInjector. inject passes the stored fragment and the
 * argument to FavoriteNotificationsTakeoverFragment$injector$2.injectFragment, and andThen joins
 * this injector with another through InjectorChain.chain.
 */
package io.wondrous.sns.favorites.notifications.takeover;

import io.wondrous.sns.di.SnsInjector;

import unnamed.InjectorChain;

public final class FavoriteNotificationsTakeoverInjector implements SnsInjector {
  public final FavoriteNotificationsTakeoverFragment fragment;

  public FavoriteNotificationsTakeoverInjector(FavoriteNotificationsTakeoverFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public SnsInjector andThen(SnsInjector other) {
    return InjectorChain.chain(this, other);
  }

  @Override
  public final void inject(Object fragment) {
    // The argument is cast to FavoriteNotificationsTakeoverFragment, so any other object throws
    // ClassCastException.
    FavoriteNotificationsTakeoverFragment$injector$2.injectFragment(this.fragment, (FavoriteNotificationsTakeoverFragment) fragment);
  }
}
