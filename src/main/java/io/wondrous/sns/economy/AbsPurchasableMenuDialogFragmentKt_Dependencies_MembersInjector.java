package io.wondrous.sns.economy;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.mysterywheel.MysteryWheelDoNotShowPreference;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Fills the package-visible fields of AbsPurchasableMenuDialogFragmentKt.Dependencies from five
 * providers.
 */
public final class AbsPurchasableMenuDialogFragmentKt_Dependencies_MembersInjector
    implements MembersInjector<AbsPurchasableMenuDialogFragmentKt.Dependencies> {
  private final Provider<SnsImageLoader> mImageLoaderProvider;

  private final Provider<SnsEconomyManager> mEconomyManagerProvider;

  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  private final Provider<SnsTracker> mTrackerProvider;

  private final Provider<MysteryWheelDoNotShowPreference> mMysteryWheelDoNotShowPreferenceProvider;

  public AbsPurchasableMenuDialogFragmentKt_Dependencies_MembersInjector(
      Provider<SnsImageLoader> mImageLoaderProvider, Provider<SnsEconomyManager> mEconomyManagerProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<SnsTracker> mTrackerProvider,
      Provider<MysteryWheelDoNotShowPreference> mMysteryWheelDoNotShowPreferenceProvider) {
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mEconomyManagerProvider = mEconomyManagerProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mTrackerProvider = mTrackerProvider;
    this.mMysteryWheelDoNotShowPreferenceProvider = mMysteryWheelDoNotShowPreferenceProvider;
  }

  public static MembersInjector<AbsPurchasableMenuDialogFragmentKt.Dependencies> create(
      Provider<SnsImageLoader> mImageLoaderProvider, Provider<SnsEconomyManager> mEconomyManagerProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<SnsTracker> mTrackerProvider,
      Provider<MysteryWheelDoNotShowPreference> mMysteryWheelDoNotShowPreferenceProvider) {
    return new AbsPurchasableMenuDialogFragmentKt_Dependencies_MembersInjector(mImageLoaderProvider,
        mEconomyManagerProvider, mViewModelFactoryProvider, mTrackerProvider,
        mMysteryWheelDoNotShowPreferenceProvider);
  }

  @Override
  public void injectMembers(AbsPurchasableMenuDialogFragmentKt.Dependencies instance) {
    injectMImageLoader(instance, mImageLoaderProvider.get());
    injectMEconomyManager(instance, mEconomyManagerProvider.get());
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMTracker(instance, mTrackerProvider.get());
    injectMMysteryWheelDoNotShowPreference(instance, mMysteryWheelDoNotShowPreferenceProvider.get());
  }

  public static void injectMImageLoader(AbsPurchasableMenuDialogFragmentKt.Dependencies instance,
      SnsImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMEconomyManager(AbsPurchasableMenuDialogFragmentKt.Dependencies instance,
      SnsEconomyManager mEconomyManager) {
    instance.mEconomyManager = mEconomyManager;
  }

  public static void injectMViewModelFactory(AbsPurchasableMenuDialogFragmentKt.Dependencies instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  public static void injectMTracker(AbsPurchasableMenuDialogFragmentKt.Dependencies instance,
      SnsTracker mTracker) {
    instance.mTracker = mTracker;
  }

  public static void injectMMysteryWheelDoNotShowPreference(
      AbsPurchasableMenuDialogFragmentKt.Dependencies instance,
      MysteryWheelDoNotShowPreference mMysteryWheelDoNotShowPreference) {
    instance.mMysteryWheelDoNotShowPreference = mMysteryWheelDoNotShowPreference;
  }
}
