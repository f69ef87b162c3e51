/*
 * Sets the seven @Inject fields of MyBroadcastEndedFragment from Dagger providers. It holds one
 * Provider per field. injectMembers calls get() on each and writes the result straight into the
 * matching field through the static inject methods. Those methods write package-private fields
 * directly, so this class has to stay in the same package as the fragment. Adding, removing or
 * renaming an @Inject field in the fragment means this class must change to match.
 */
package io.wondrous.sns.ui;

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
 * Implements Dagger's MembersInjector contract, so Dagger can fill an existing fragment instance
 * instead of constructing one.
 */
public final class MyBroadcastEndedFragment_MembersInjector implements MembersInjector<MyBroadcastEndedFragment> {
  private final Provider<SnsAppSpecifics> mAppSpecificsProvider;

  private final Provider<LiveFlags> mLiveFlagsProvider;

  private final Provider<SnsFeatures> mFeaturesProvider;

  private final Provider<SnsImageLoader> mImageLoaderProvider;

  private final Provider<SnsTracker> mTrackerProvider;

  private final Provider<VideoRepository> mVideoRepositoryProvider;

  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  /**
   * Only stores the providers; nothing is fetched until injectMembers runs. Each injection then
   * calls get() again, and the provider's own binding decides whether that yields a fresh or a
   * shared object.
   */
  public MyBroadcastEndedFragment_MembersInjector(Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<LiveFlags> mLiveFlagsProvider, Provider<SnsFeatures> mFeaturesProvider,
      Provider<SnsImageLoader> mImageLoaderProvider, Provider<SnsTracker> mTrackerProvider,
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
   * Static factory that does the same as the constructor, for callers that receive a
   * MembersInjector.
   */
  public static MembersInjector<MyBroadcastEndedFragment> create(Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<LiveFlags> mLiveFlagsProvider, Provider<SnsFeatures> mFeaturesProvider,
      Provider<SnsImageLoader> mImageLoaderProvider, Provider<SnsTracker> mTrackerProvider,
      Provider<VideoRepository> mVideoRepositoryProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    return new MyBroadcastEndedFragment_MembersInjector(mAppSpecificsProvider, mLiveFlagsProvider, mFeaturesProvider, mImageLoaderProvider, mTrackerProvider, mVideoRepositoryProvider, mViewModelFactoryProvider);
  }

  /**
   * Assigns the seven fields in declaration order. None of them is null-checked, so whatever a
   * provider returns is written as is.
   */
  @Override
  public void injectMembers(MyBroadcastEndedFragment instance) {
    injectMAppSpecifics(instance, mAppSpecificsProvider.get());
    injectMLiveFlags(instance, mLiveFlagsProvider.get());
    injectMFeatures(instance, mFeaturesProvider.get());
    injectMImageLoader(instance, mImageLoaderProvider.get());
    injectMTracker(instance, mTrackerProvider.get());
    injectMVideoRepository(instance, mVideoRepositoryProvider.get());
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  /**
   * Each static setter writes one field directly, so a single dependency can be set, for example
   * with a test double, without a Provider.
   */
  public static void injectMAppSpecifics(MyBroadcastEndedFragment instance,
      SnsAppSpecifics mAppSpecifics) {
    instance.mAppSpecifics = mAppSpecifics;
  }

  public static void injectMLiveFlags(MyBroadcastEndedFragment instance, LiveFlags mLiveFlags) {
    instance.mLiveFlags = mLiveFlags;
  }

  public static void injectMFeatures(MyBroadcastEndedFragment instance, SnsFeatures mFeatures) {
    instance.mFeatures = mFeatures;
  }

  public static void injectMImageLoader(MyBroadcastEndedFragment instance,
      SnsImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMTracker(MyBroadcastEndedFragment instance, SnsTracker mTracker) {
    instance.mTracker = mTracker;
  }

  public static void injectMVideoRepository(MyBroadcastEndedFragment instance,
      VideoRepository mVideoRepository) {
    instance.mVideoRepository = mVideoRepository;
  }

  public static void injectMViewModelFactory(MyBroadcastEndedFragment instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
