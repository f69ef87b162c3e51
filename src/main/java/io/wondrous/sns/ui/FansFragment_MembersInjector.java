/*
 * Fills the six @Inject fields of FansFragment from Provider instances stored at construction. On
 * each call, injectMembers asks every provider for a value and assigns it through a static setter,
 * in this order: view model factory, image loader, mini profile manager, features, tracker, app
 * specifics. The setters write the fragment's fields directly, which works because those fields
 * are package-private and this class sits in the same package.
 */
package io.wondrous.sns.ui;

import androidx.lifecycle.ViewModelProvider;

import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.util.MiniProfileViewManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class FansFragment_MembersInjector implements MembersInjector<FansFragment> {
  /**
   * Providers are kept instead of values, so one injector can fill many fragment instances.
   */
  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  private final Provider<SnsImageLoader> mImageLoaderProvider;

  private final Provider<MiniProfileViewManager> mMiniProfileManagerProvider;

  private final Provider<SnsFeatures> mFeaturesProvider;

  private final Provider<SnsTracker> mTrackerProvider;

  private final Provider<SnsAppSpecifics> mAppSpecificsProvider;

  public FansFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<MiniProfileViewManager> mMiniProfileManagerProvider,
      Provider<SnsFeatures> mFeaturesProvider,
      Provider<SnsTracker> mTrackerProvider,
      Provider<SnsAppSpecifics> mAppSpecificsProvider) {
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mMiniProfileManagerProvider = mMiniProfileManagerProvider;
    this.mFeaturesProvider = mFeaturesProvider;
    this.mTrackerProvider = mTrackerProvider;
    this.mAppSpecificsProvider = mAppSpecificsProvider;
  }

  /**
   * Forwards to the constructor; the providers are only stored here, so nothing is resolved until
   * injectMembers runs.
   */
  public static MembersInjector<FansFragment> create(
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<MiniProfileViewManager> mMiniProfileManagerProvider,
      Provider<SnsFeatures> mFeaturesProvider,
      Provider<SnsTracker> mTrackerProvider,
      Provider<SnsAppSpecifics> mAppSpecificsProvider) {
    return new FansFragment_MembersInjector(mViewModelFactoryProvider, mImageLoaderProvider, mMiniProfileManagerProvider, mFeaturesProvider, mTrackerProvider, mAppSpecificsProvider);
  }

  /**
   * Calls get() on every provider each time, so whether a fragment receives a new or a shared
   * instance depends on how each provider is bound.
   */
  @Override
  public void injectMembers(FansFragment instance) {
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMImageLoader(instance, mImageLoaderProvider.get());
    injectMMiniProfileManager(instance, mMiniProfileManagerProvider.get());
    injectMFeatures(instance, mFeaturesProvider.get());
    injectMTracker(instance, mTrackerProvider.get());
    injectMAppSpecifics(instance, mAppSpecificsProvider.get());
  }

  /**
   * Each setter assigns one field with no null check, so a provider that returns null leaves that
   * fragment field null.
   */
  public static void injectMViewModelFactory(FansFragment instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  public static void injectMImageLoader(FansFragment instance, SnsImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMMiniProfileManager(FansFragment instance,
      MiniProfileViewManager mMiniProfileManager) {
    instance.mMiniProfileManager = mMiniProfileManager;
  }

  public static void injectMFeatures(FansFragment instance, SnsFeatures mFeatures) {
    instance.mFeatures = mFeatures;
  }

  public static void injectMTracker(FansFragment instance, SnsTracker mTracker) {
    instance.mTracker = mTracker;
  }

  public static void injectMAppSpecifics(FansFragment instance, SnsAppSpecifics mAppSpecifics) {
    instance.mAppSpecifics = mAppSpecifics;
  }
}
