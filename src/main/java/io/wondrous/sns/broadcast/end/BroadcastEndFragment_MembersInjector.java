/*
 * Fills the seven injected fields of BroadcastEndFragment from Providers held since construction.
 * injectMembers resolves each provider once per call and passes the result to a matching static
 * setter. Each setter writes one field by direct assignment, and the setters can also be called
 * alone with a ready value. Because the fields are assigned directly, they must stay non-private
 * in the fragment and in this package, and the fragment must not read them before injection has
 * run.
 */
package io.wondrous.sns.broadcast.end;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.BroadcastTracker;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BroadcastEndFragment_MembersInjector implements MembersInjector<BroadcastEndFragment> {
  /**
   * One provider per injected field; each is resolved anew on every injectMembers call.
   */
  private final Provider<SnsAppSpecifics> mAppSpecificMethodsProvider;

  private final Provider<SnsImageLoader> mImageLoaderProvider;

  private final Provider<FollowRepository> mFollowRepositoryProvider;

  private final Provider<RxTransformer> mRxTransformerProvider;

  private final Provider<SnsTracker> mTrackerProvider;

  private final Provider<BroadcastTracker> mBroadcastTrackerProvider;

  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  /**
   * Stores the providers without resolving them, so no dependency is created until injectMembers
   * runs.
   */
  public BroadcastEndFragment_MembersInjector(
      Provider<SnsAppSpecifics> mAppSpecificMethodsProvider,
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<FollowRepository> mFollowRepositoryProvider,
      Provider<RxTransformer> mRxTransformerProvider, Provider<SnsTracker> mTrackerProvider,
      Provider<BroadcastTracker> mBroadcastTrackerProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    this.mAppSpecificMethodsProvider = mAppSpecificMethodsProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mFollowRepositoryProvider = mFollowRepositoryProvider;
    this.mRxTransformerProvider = mRxTransformerProvider;
    this.mTrackerProvider = mTrackerProvider;
    this.mBroadcastTrackerProvider = mBroadcastTrackerProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  /**
   * Same as calling the constructor, but typed as MembersInjector.
   */
  public static MembersInjector<BroadcastEndFragment> create(
      Provider<SnsAppSpecifics> mAppSpecificMethodsProvider,
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<FollowRepository> mFollowRepositoryProvider,
      Provider<RxTransformer> mRxTransformerProvider, Provider<SnsTracker> mTrackerProvider,
      Provider<BroadcastTracker> mBroadcastTrackerProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    return new BroadcastEndFragment_MembersInjector(mAppSpecificMethodsProvider,
        mImageLoaderProvider, mFollowRepositoryProvider, mRxTransformerProvider, mTrackerProvider,
        mBroadcastTrackerProvider, mViewModelFactoryProvider);
  }

  /**
   * Each get() result goes straight into its field, so the provider's scoping decides whether
   * fragments share an instance. An exception from any provider stops the remaining assignments,
   * leaving the fields after it unassigned.
   */
  @Override
  public void injectMembers(BroadcastEndFragment instance) {
    injectMAppSpecificMethods(instance, mAppSpecificMethodsProvider.get());
    injectMImageLoader(instance, mImageLoaderProvider.get());
    injectMFollowRepository(instance, mFollowRepositoryProvider.get());
    injectMRxTransformer(instance, mRxTransformerProvider.get());
    injectMTracker(instance, mTrackerProvider.get());
    injectMBroadcastTracker(instance, mBroadcastTrackerProvider.get());
    // mViewModelFactory is assigned last here. The order has no effect on the fragment, since
    // every field is set before injectMembers returns.
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }

  public static void injectMAppSpecificMethods(BroadcastEndFragment instance,
      SnsAppSpecifics mAppSpecificMethods) {
    // Overwrites any value already in the field, with no null check, so a null argument is stored
    // as null.
    instance.mAppSpecificMethods = mAppSpecificMethods;
  }

  public static void injectMImageLoader(BroadcastEndFragment instance,
      SnsImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMFollowRepository(BroadcastEndFragment instance,
      FollowRepository mFollowRepository) {
    instance.mFollowRepository = mFollowRepository;
  }

  public static void injectMRxTransformer(BroadcastEndFragment instance,
      RxTransformer mRxTransformer) {
    instance.mRxTransformer = mRxTransformer;
  }

  public static void injectMTracker(BroadcastEndFragment instance, SnsTracker mTracker) {
    instance.mTracker = mTracker;
  }

  public static void injectMBroadcastTracker(BroadcastEndFragment instance,
      BroadcastTracker mBroadcastTracker) {
    instance.mBroadcastTracker = mBroadcastTracker;
  }

  public static void injectMViewModelFactory(BroadcastEndFragment instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }
}
