/*
 * Creates a StreamerProfileNavigator from a StreamerProfileViewManager supplied by a provider. get
 * fetches the manager and calls newInstance, which builds a new navigator each time.
 * StreamerProfileFragmentManager is one StreamerProfileViewManager that can be passed in.
 */
package io.wondrous.sns.streamerprofile;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class StreamerProfileNavigator_Factory implements Factory<StreamerProfileNavigator> {
  private final Provider<StreamerProfileViewManager> streamerProfileViewManagerProvider;

  public StreamerProfileNavigator_Factory(
      Provider<StreamerProfileViewManager> streamerProfileViewManagerProvider) {
    this.streamerProfileViewManagerProvider = streamerProfileViewManagerProvider;
  }

  public static StreamerProfileNavigator_Factory create(
      Provider<StreamerProfileViewManager> streamerProfileViewManagerProvider) {
    return new StreamerProfileNavigator_Factory(streamerProfileViewManagerProvider);
  }

  public static StreamerProfileNavigator newInstance(
      StreamerProfileViewManager streamerProfileViewManager) {
    return new StreamerProfileNavigator(streamerProfileViewManager);
  }

  @Override
  public StreamerProfileNavigator get() {
    // Each get asks the provider again, so two navigators may share one manager or get different
    // ones, depending on what the provider returns.
    return newInstance(streamerProfileViewManagerProvider.get());
  }
}
