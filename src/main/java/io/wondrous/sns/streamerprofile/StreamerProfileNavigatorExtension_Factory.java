/*
 * Creates a StreamerProfileNavigatorExtension around a StreamerProfileNavigator taken from a
 * provider. get asks the provider on each call and passes the navigator to newInstance, which
 * calls the constructor. Callers that already have a navigator can use newInstance directly.
 */
package io.wondrous.sns.streamerprofile;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class StreamerProfileNavigatorExtension_Factory implements Factory<StreamerProfileNavigatorExtension> {
  private final Provider<StreamerProfileNavigator> navigatorProvider;

  public StreamerProfileNavigatorExtension_Factory(Provider<StreamerProfileNavigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static StreamerProfileNavigatorExtension_Factory create(
      Provider<StreamerProfileNavigator> navigatorProvider) {
    return new StreamerProfileNavigatorExtension_Factory(navigatorProvider);
  }

  public static StreamerProfileNavigatorExtension newInstance(StreamerProfileNavigator navigator) {
    // The navigator reaches the constructor as given; this class makes no null check.
    return new StreamerProfileNavigatorExtension(navigator);
  }

  @Override
  public StreamerProfileNavigatorExtension get() {
    return newInstance(navigatorProvider.get());
  }
}
