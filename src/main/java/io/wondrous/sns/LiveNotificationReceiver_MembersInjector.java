/*
 * Sets the three dependencies of a LiveNotificationReceiver as a Dagger MembersInjector. The
 * constructor keeps one Provider per field. injectMembers asks each provider for a value and hands
 * it to the matching static inject method, in the order video repository, app specifics, Rx
 * transformer. The static methods write the receiver's fields directly, so those fields cannot be
 * private.
 */
package io.wondrous.sns;

import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LiveNotificationReceiver_MembersInjector implements MembersInjector<LiveNotificationReceiver> {
  private final Provider<VideoRepository> mVideoRepositoryProvider;

  private final Provider<SnsAppSpecifics> mAppSpecificsProvider;

  private final Provider<RxTransformer> mRxTransformerProvider;

  public LiveNotificationReceiver_MembersInjector(Provider<VideoRepository> mVideoRepositoryProvider,
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<RxTransformer> mRxTransformerProvider) {
    this.mVideoRepositoryProvider = mVideoRepositoryProvider;
    this.mAppSpecificsProvider = mAppSpecificsProvider;
    this.mRxTransformerProvider = mRxTransformerProvider;
  }

  public static MembersInjector<LiveNotificationReceiver> create(
      Provider<VideoRepository> mVideoRepositoryProvider,
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<RxTransformer> mRxTransformerProvider) {
    return new LiveNotificationReceiver_MembersInjector(mVideoRepositoryProvider, mAppSpecificsProvider, mRxTransformerProvider);
  }

  @Override
  public void injectMembers(LiveNotificationReceiver instance) {
    // Provider.get() runs on every injectMembers call, so each receiver gets whatever its
    // providers return at that moment rather than a value fixed when the injector was built.
    injectMVideoRepository(instance, mVideoRepositoryProvider.get());
    injectMAppSpecifics(instance, mAppSpecificsProvider.get());
    injectMRxTransformer(instance, mRxTransformerProvider.get());
  }

  /**
   * These can be called on their own to set a single field without going through the providers.
   */
  public static void injectMVideoRepository(LiveNotificationReceiver instance,
      VideoRepository mVideoRepository) {
    instance.mVideoRepository = mVideoRepository;
  }

  public static void injectMAppSpecifics(LiveNotificationReceiver instance,
      SnsAppSpecifics mAppSpecifics) {
    instance.mAppSpecifics = mAppSpecifics;
  }

  public static void injectMRxTransformer(LiveNotificationReceiver instance,
      RxTransformer mRxTransformer) {
    instance.mRxTransformer = mRxTransformer;
  }
}
