/*
 * Sets the nine @Inject fields of UpcomingShowsFragment from providers passed in at construction.
 * Each injectMembers call asks every provider for a value and writes it straight into the matching
 * package-private field through a static helper. No value is cached here, so whether repeated
 * injections share instances depends entirely on the providers. The static helpers also allow one
 * field to be set at a time, for example from a test.
 */
package io.wondrous.sns.upcoming_shows;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.UpcomingShowsRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.util.MiniProfileViewManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class UpcomingShowsFragment_MembersInjector implements MembersInjector<UpcomingShowsFragment> {
  /**
   * One provider for each injected field. The providers are only called in injectMembers, never at
   * construction.
   */
  private final Provider<SnsAppSpecifics> mSnsAppSpecificsProvider;

  private final Provider<UpcomingShowsRepository> mUpcomingShowsRepositoryProvider;

  private final Provider<VideoRepository> mVideoRepositoryProvider;

  private final Provider<FollowRepository> mFollowRepositoryProvider;

  private final Provider<ProfileRepository> mProfileRepositoryProvider;

  private final Provider<ConfigRepository> mConfigRepositoryProvider;

  private final Provider<MiniProfileViewManager> mMiniProfileManagerProvider;

  private final Provider<SnsImageLoader> mSnsImageLoaderProvider;

  private final Provider<SnsTracker> mTrackerProvider;

  /**
   * Only stores the providers without calling them, so no dependency is created until
   * injectMembers runs.
   */
  public UpcomingShowsFragment_MembersInjector(
      Provider<SnsAppSpecifics> mSnsAppSpecificsProvider,
      Provider<UpcomingShowsRepository> mUpcomingShowsRepositoryProvider,
      Provider<VideoRepository> mVideoRepositoryProvider,
      Provider<FollowRepository> mFollowRepositoryProvider,
      Provider<ProfileRepository> mProfileRepositoryProvider,
      Provider<ConfigRepository> mConfigRepositoryProvider,
      Provider<MiniProfileViewManager> mMiniProfileManagerProvider,
      Provider<SnsImageLoader> mSnsImageLoaderProvider,
      Provider<SnsTracker> mTrackerProvider) {  
    this.mSnsAppSpecificsProvider = mSnsAppSpecificsProvider;
    this.mUpcomingShowsRepositoryProvider = mUpcomingShowsRepositoryProvider;
    this.mVideoRepositoryProvider = mVideoRepositoryProvider;
    this.mFollowRepositoryProvider = mFollowRepositoryProvider;
    this.mProfileRepositoryProvider = mProfileRepositoryProvider;
    this.mConfigRepositoryProvider = mConfigRepositoryProvider;
    this.mMiniProfileManagerProvider = mMiniProfileManagerProvider;
    this.mSnsImageLoaderProvider = mSnsImageLoaderProvider;
    this.mTrackerProvider = mTrackerProvider;
  }

  /**
   * Each call fetches from all nine providers in the fixed order below. If one get() throws, the
   * fields after it keep whatever values they held before, for example null on a first injection.
   */
  @Override
  public void injectMembers(UpcomingShowsFragment instance) {  
    injectMSnsAppSpecifics(instance, mSnsAppSpecificsProvider.get());
    injectMUpcomingShowsRepository(instance, mUpcomingShowsRepositoryProvider.get());
    injectMVideoRepository(instance, mVideoRepositoryProvider.get());
    injectMFollowRepository(instance, mFollowRepositoryProvider.get());
    injectMProfileRepository(instance, mProfileRepositoryProvider.get());
    injectMConfigRepository(instance, mConfigRepositoryProvider.get());
    injectMMiniProfileManager(instance, mMiniProfileManagerProvider.get());
    injectMSnsImageLoader(instance, mSnsImageLoaderProvider.get());
    injectMTracker(instance, mTrackerProvider.get());
  }

  /**
   * Equivalent to the constructor. All nine providers are passed positionally, in the same order
   * as the constructor parameters.
   */
  public static MembersInjector<UpcomingShowsFragment> create(
      Provider<SnsAppSpecifics> mSnsAppSpecificsProvider,
      Provider<UpcomingShowsRepository> mUpcomingShowsRepositoryProvider,
      Provider<VideoRepository> mVideoRepositoryProvider,
      Provider<FollowRepository> mFollowRepositoryProvider,
      Provider<ProfileRepository> mProfileRepositoryProvider,
      Provider<ConfigRepository> mConfigRepositoryProvider,
      Provider<MiniProfileViewManager> mMiniProfileManagerProvider,
      Provider<SnsImageLoader> mSnsImageLoaderProvider,
      Provider<SnsTracker> mTrackerProvider) {  
    return new UpcomingShowsFragment_MembersInjector(
        mSnsAppSpecificsProvider, 
        mUpcomingShowsRepositoryProvider, 
        mVideoRepositoryProvider, 
        mFollowRepositoryProvider, 
        mProfileRepositoryProvider, 
        mConfigRepositoryProvider, 
        mMiniProfileManagerProvider, 
        mSnsImageLoaderProvider, 
        mTrackerProvider);
  }

  /**
   * Each helper assigns one field directly. This works only because the fragment's fields are
   * package-private and this class is in the same package.
   */
  public static void injectMSnsAppSpecifics(UpcomingShowsFragment instance, SnsAppSpecifics mSnsAppSpecifics) {  
    instance.mSnsAppSpecifics = mSnsAppSpecifics;
  }

  /**
   * Like the other helpers, it does no null check, so a provider that returns null leaves the
   * fragment field null.
   */
  public static void injectMUpcomingShowsRepository(UpcomingShowsFragment instance, UpcomingShowsRepository mUpcomingShowsRepository) {  
    instance.mUpcomingShowsRepository = mUpcomingShowsRepository;
  }

  public static void injectMVideoRepository(UpcomingShowsFragment instance, VideoRepository mVideoRepository) {  
    instance.mVideoRepository = mVideoRepository;
  }

  public static void injectMFollowRepository(UpcomingShowsFragment instance, FollowRepository mFollowRepository) {  
    instance.mFollowRepository = mFollowRepository;
  }

  public static void injectMProfileRepository(UpcomingShowsFragment instance, ProfileRepository mProfileRepository) {  
    instance.mProfileRepository = mProfileRepository;
  }

  public static void injectMConfigRepository(UpcomingShowsFragment instance, ConfigRepository mConfigRepository) {  
    instance.mConfigRepository = mConfigRepository;
  }

  public static void injectMMiniProfileManager(UpcomingShowsFragment instance, MiniProfileViewManager mMiniProfileManager) {  
    instance.mMiniProfileManager = mMiniProfileManager;
  }

  public static void injectMSnsImageLoader(UpcomingShowsFragment instance, SnsImageLoader mSnsImageLoader) {  
    instance.mSnsImageLoader = mSnsImageLoader;
  }

  public static void injectMTracker(UpcomingShowsFragment instance, SnsTracker mTracker) {  
    instance.mTracker = mTracker;
  }
}
