/*
 * Creates the all-viewers view model from a broadcast id and a streamer id. Each id comes from its
 * own String provider on every get() and goes straight to the constructor through newInstance.
 */
package io.wondrous.sns.broadcast.end.viewer.dialog;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BroadcastEndViewerAllViewersViewModel_Factory implements Factory<BroadcastEndViewerAllViewersViewModel> {
  private final Provider<String> broadcastIdProvider;

  private final Provider<String> streamerIdProvider;

  public BroadcastEndViewerAllViewersViewModel_Factory(Provider<String> broadcastIdProvider,
      Provider<String> streamerIdProvider) {
    this.broadcastIdProvider = broadcastIdProvider;
    this.streamerIdProvider = streamerIdProvider;
  }

  @Override
  public BroadcastEndViewerAllViewersViewModel get() {
    // Order matters here: the broadcast id is the first constructor argument and the streamer id
    // the second. Both are plain Strings, so swapping the providers would still compile.
    return newInstance(broadcastIdProvider.get(), streamerIdProvider.get());
  }

  public static BroadcastEndViewerAllViewersViewModel_Factory create(
      Provider<String> broadcastIdProvider, Provider<String> streamerIdProvider) {
    return new BroadcastEndViewerAllViewersViewModel_Factory(broadcastIdProvider, streamerIdProvider);
  }

  public static BroadcastEndViewerAllViewersViewModel newInstance(String broadcastId,
      String streamerId) {
    return new BroadcastEndViewerAllViewersViewModel(broadcastId, streamerId);
  }
}
