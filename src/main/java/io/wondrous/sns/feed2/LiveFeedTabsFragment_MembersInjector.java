/*
 * Fills seven dependency fields of a LiveFeedTabsFragment. The constructor, or create, captures
 * one provider per field. Each injectMembers call pulls a value from every provider and assigns it
 * through the matching static inject method, in a fixed order. The static methods can also be
 * called alone to set a single field.
 */
package io.wondrous.sns.feed2;

import androidx.lifecycle.ViewModelProvider;

import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.SnsPermissionStateEventsTracker;
import io.wondrous.sns.util.navigation.NavigationController;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LiveFeedTabsFragment_MembersInjector implements MembersInjector {
  private final Provider<SnsAppSpecifics> mAppSpecificsProvider;

  private final Provider<SnsImageLoader> mImageLoaderProvider;

  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  private final Provider<NavigationController.Factory> mNavFactoryProvider;

  private final Provider<SnsFeatures> mFeaturesProvider;

  private final Provider<SnsTracker> mTrackerProvider;

  private final Provider<SnsPermissionStateEventsTracker> permissionStateEventsTrackerProvider;

  /**
   * Only stores the providers; nothing is requested from them until injectMembers runs.
   */
  public LiveFeedTabsFragment_MembersInjector(
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<NavigationController.Factory> mNavFactoryProvider,
      Provider<SnsFeatures> mFeaturesProvider,
      Provider<SnsTracker> mTrackerProvider,
      Provider<SnsPermissionStateEventsTracker> permissionStateEventsTrackerProvider) {
    this.mAppSpecificsProvider = mAppSpecificsProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mNavFactoryProvider = mNavFactoryProvider;
    this.mFeaturesProvider = mFeaturesProvider;
    this.mTrackerProvider = mTrackerProvider;
    this.permissionStateEventsTrackerProvider = permissionStateEventsTrackerProvider;
  }

  public static MembersInjector create(
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<NavigationController.Factory> mNavFactoryProvider,
      Provider<SnsFeatures> mFeaturesProvider,
      Provider<SnsTracker> mTrackerProvider,
      Provider<SnsPermissionStateEventsTracker> permissionStateEventsTrackerProvider) {
    return new LiveFeedTabsFragment_MembersInjector(mAppSpecificsProvider, mImageLoaderProvider, mViewModelFactoryProvider, mNavFactoryProvider, mFeaturesProvider, mTrackerProvider, permissionStateEventsTrackerProvider);
  }

  /**
   * These setters write the fragment's fields directly, so those fields must be visible to this
   * class in the same package. They also let code set one dependency without any provider.
   */
  public static void injectMAppSpecifics(LiveFeedTabsFragment instance, SnsAppSpecifics mAppSpecifics) {
    instance.mAppSpecifics = mAppSpecifics;
  }

  public static void injectMImageLoader(LiveFeedTabsFragment instance, SnsImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMViewModelFactory(LiveFeedTabsFragment instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  public static void injectMNavFactory(LiveFeedTabsFragment instance,
      NavigationController.Factory mNavFactory) {
    instance.mNavFactory = mNavFactory;
  }

  public static void injectMFeatures(LiveFeedTabsFragment instance, SnsFeatures mFeatures) {
    instance.mFeatures = mFeatures;
  }

  public static void injectMTracker(LiveFeedTabsFragment instance, SnsTracker mTracker) {
    instance.mTracker = mTracker;
  }

  public static void injectPermissionStateEventsTracker(LiveFeedTabsFragment instance,
      SnsPermissionStateEventsTracker permissionStateEventsTracker) {
    instance.permissionStateEventsTracker = permissionStateEventsTracker;
  }

  /**
   * Bridge for the raw MembersInjector interface. An argument that is not a LiveFeedTabsFragment
   * fails with a ClassCastException.
   */
  @Override
  public void injectMembers(Object arg0) {
    injectMembers((LiveFeedTabsFragment)arg0);
  }

  /**
   * Calls get() on every provider each time, so whether two fragments share an instance depends on
   * how each provider is scoped. If a provider throws, the fields after it stay unset.
   */
  public void injectMembers(LiveFeedTabsFragment instance) {
    injectMAppSpecifics(instance, mAppSpecificsProvider.get());
    injectMImageLoader(instance, mImageLoaderProvider.get());
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMNavFactory(instance, mNavFactoryProvider.get());
    injectMFeatures(instance, mFeaturesProvider.get());
    injectMTracker(instance, mTrackerProvider.get());
    injectPermissionStateEventsTracker(instance, permissionStateEventsTrackerProvider.get());
  }
}
