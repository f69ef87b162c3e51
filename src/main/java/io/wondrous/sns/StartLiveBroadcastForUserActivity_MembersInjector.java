/*
 * Fills the two @Inject fields of StartLiveBroadcastForUserActivity from providers. injectMembers
 * asks each provider for a value on every call, app specifics first and then the video repository,
 * and writes the values straight into the fields through the static helpers.
 */
package io.wondrous.sns;

import io.wondrous.sns.data.VideoRepository;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class StartLiveBroadcastForUserActivity_MembersInjector implements MembersInjector<StartLiveBroadcastForUserActivity> {
  private final Provider<SnsAppSpecifics> mAppSpecificsProvider;

  private final Provider<VideoRepository> mVideoRepositoryProvider;

  public StartLiveBroadcastForUserActivity_MembersInjector(
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<VideoRepository> mVideoRepositoryProvider) {
    this.mAppSpecificsProvider = mAppSpecificsProvider;
    this.mVideoRepositoryProvider = mVideoRepositoryProvider;
  }

  /**
   * Static factory with the same effect as calling the constructor.
   */
  public static MembersInjector<StartLiveBroadcastForUserActivity> create(
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<VideoRepository> mVideoRepositoryProvider) {
    return new StartLiveBroadcastForUserActivity_MembersInjector(
        mAppSpecificsProvider, mVideoRepositoryProvider);
  }

  @Override
  public void injectMembers(StartLiveBroadcastForUserActivity instance) {
    injectMAppSpecifics(instance, mAppSpecificsProvider.get());
    injectMVideoRepository(instance, mVideoRepositoryProvider.get());
  }

  /**
   * Assigns the field directly, which works because the field is package-private and this class is
   * in the same package.
   */
  public static void injectMAppSpecifics(
      StartLiveBroadcastForUserActivity instance, SnsAppSpecifics mAppSpecifics) {
    instance.mAppSpecifics = mAppSpecifics;
  }

  public static void injectMVideoRepository(
      StartLiveBroadcastForUserActivity instance,
      VideoRepository mVideoRepository) {
    instance.mVideoRepository = mVideoRepository;
  }
}
