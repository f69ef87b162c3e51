/*
 * Assigns the fragment's @Inject fields from one provider per field: the constructor only stores
 * the providers, and injectMembers calls get() on each one and writes the result into the matching
 * package-private field. The static inject methods set a single field directly, without going
 * through any provider.
 */
package io.wondrous.sns.broadcast.end.streamer;

import androidx.lifecycle.ViewModelProvider;

import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.LiveFlags;
import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * The raw MembersInjector type means the Object overload has to cast; passing anything other than
 * this fragment throws ClassCastException.
 */
public final class BroadcastEndStreamerFragment_MembersInjector implements MembersInjector {
  private final Provider<SnsAppSpecifics> mAppSpecificsProvider;

  private final Provider<LiveFlags> mLiveFlagsProvider;

  private final Provider<SnsFeatures> mFeaturesProvider;

  private final Provider<SnsImageLoader> mImageLoaderProvider;

  private final Provider<SnsTracker> mTrackerProvider;

  private final Provider<VideoRepository> mVideoRepositoryProvider;

  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until injectMembers
   * runs.
   */
  public BroadcastEndStreamerFragment_MembersInjector(
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<LiveFlags> mLiveFlagsProvider,
      Provider<SnsFeatures> mFeaturesProvider,
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<SnsTracker> mTrackerProvider,
      Provider<VideoRepository> mVideoRepositoryProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    this.mAppSpecificsProvider = mAppSpecificsProvider;
    this.mLiveFlagsProvider = mLiveFlagsProvider;
    this.mFeaturesProvider = mFeaturesProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mTrackerProvider = mTrackerProvider;
    this.mVideoRepositoryProvider = mVideoRepositoryProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  /**
   * Static shortcut to the constructor, taking the providers in the same order.
   */
  public static MembersInjector create(
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<LiveFlags> mLiveFlagsProvider,
      Provider<SnsFeatures> mFeaturesProvider,
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<SnsTracker> mTrackerProvider,
      Provider<VideoRepository> mVideoRepositoryProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    return new BroadcastEndStreamerFragment_MembersInjector(
        mAppSpecificsProvider,
        mLiveFlagsProvider,
        mFeaturesProvider,
        mImageLoaderProvider,
        mTrackerProvider,
        mVideoRepositoryProvider,
        mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    // Casts and delegates to the typed overload below.
    injectMembers((BroadcastEndStreamerFragment) instance);
  }

  /**
   * Calls get() on every provider on each call; whether this yields a fresh object or a shared one
   * depends on the provider's binding.
   */
  public void injectMembers(BroadcastEndStreamerFragment instance) {
    instance.mAppSpecifics = mAppSpecificsProvider.get();
    instance.mLiveFlags = mLiveFlagsProvider.get();
    instance.mFeatures = mFeaturesProvider.get();
    instance.mImageLoader = mImageLoaderProvider.get();
    instance.mTracker = mTrackerProvider.get();
    instance.mVideoRepository = mVideoRepositoryProvider.get();
    instance.mViewModelFactory = mViewModelFactoryProvider.get();
  }

  /**
   * Writes the field directly with the given value. This works only because the fragment's field
   * is package-private and this class is in the same package.
   */
  public static void injectMAppSpecifics(
      BroadcastEndStreamerFragment instance, SnsAppSpecifics mAppSpecifics) {
    instance.mAppSpecifics = mAppSpecifics;
  }

  public static void injectMLiveFlags(
      BroadcastEndStreamerFragment instance, LiveFlags mLiveFlags) {
    instance.mLiveFlags = mLiveFlags;
  }

  public static void injectMFeatures(
      BroadcastEndStreamerFragment instance, SnsFeatures mFeatures) {
    instance.mFeatures = mFeatures;
  }

  public static void injectMVideoRepository(
      BroadcastEndStreamerFragment instance, VideoRepository mVideoRepository) {
    instance.mVideoRepository = mVideoRepository;
  }

  public static void injectMImageLoader(
      BroadcastEndStreamerFragment instance, SnsImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMViewModelFactory(
      BroadcastEndStreamerFragment instance, ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  public static void injectMTracker(
      BroadcastEndStreamerFragment instance, SnsTracker mTracker) {
    instance.mTracker = mTracker;
  }
}
