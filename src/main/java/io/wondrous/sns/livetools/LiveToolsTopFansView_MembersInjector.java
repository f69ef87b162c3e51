/*
 * Fills the imageLoader field of a LiveToolsTopFansView. injectMembers asks the provider for a
 * loader on every call and passes it to the static injectImageLoader, which can also be called
 * directly with a loader already in hand.
 */
package io.wondrous.sns.livetools;

import io.wondrous.sns.SnsImageLoader;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LiveToolsTopFansView_MembersInjector implements MembersInjector<LiveToolsTopFansView> {
  private final Provider<SnsImageLoader> imageLoaderProvider;

  public LiveToolsTopFansView_MembersInjector(Provider<SnsImageLoader> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<LiveToolsTopFansView> create(Provider<SnsImageLoader> imageLoaderProvider) {
    return new LiveToolsTopFansView_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(LiveToolsTopFansView instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectImageLoader(LiveToolsTopFansView instance, SnsImageLoader imageLoader) {
    // Writes the field directly, so imageLoader must not be private and the view must sit in this
    // package.
    instance.imageLoader = imageLoader;
  }
}
