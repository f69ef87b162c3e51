/*
 * Fills the five dependency fields of an AbsPurchasableMenuDialogFragment.Dependencies object from
 * providers kept since construction. The constructor and create only store the providers, and
 * nothing is fetched until injectMembers runs. injectMembers asks each provider once and passes
 * the value to the matching static setter, which writes a non-private field directly. Because of
 * that, the setters can also be called alone to set one field without any provider.
 */
package io.wondrous.sns.economy;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.mysterywheel.MysteryWheelDoNotShowPreference;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AbsPurchasableMenuDialogFragment_Dependencies_MembersInjector implements MembersInjector<AbsPurchasableMenuDialogFragment.Dependencies> {
  /**
   * Providers are kept rather than values, so each injectMembers call fetches from them again;
   * whether that gives new objects depends on how each provider is bound.
   */
  private final Provider<SnsImageLoader> mImageLoaderProvider;

  private final Provider<SnsEconomyManager> mEconomyManagerProvider;

  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  private final Provider<SnsTracker> mTrackerProvider;

  private final Provider<MysteryWheelDoNotShowPreference> mMysteryWheelDoNotShowPreferenceProvider;

  /**
   * No provider is checked for null here; a null one fails with a NullPointerException only when
   * injectMembers calls get on it.
   */
  public AbsPurchasableMenuDialogFragment_Dependencies_MembersInjector(
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<SnsEconomyManager> mEconomyManagerProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<SnsTracker> mTrackerProvider,
      Provider<MysteryWheelDoNotShowPreference> mMysteryWheelDoNotShowPreferenceProvider) {
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mEconomyManagerProvider = mEconomyManagerProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mTrackerProvider = mTrackerProvider;
    this.mMysteryWheelDoNotShowPreferenceProvider = mMysteryWheelDoNotShowPreferenceProvider;
  }

  /**
   * Forwards to the constructor unchanged and returns the result typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<AbsPurchasableMenuDialogFragment.Dependencies> create(
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<SnsEconomyManager> mEconomyManagerProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<SnsTracker> mTrackerProvider,
      Provider<MysteryWheelDoNotShowPreference> mMysteryWheelDoNotShowPreferenceProvider) {
    return new AbsPurchasableMenuDialogFragment_Dependencies_MembersInjector(mImageLoaderProvider, mEconomyManagerProvider, mViewModelFactoryProvider, mTrackerProvider, mMysteryWheelDoNotShowPreferenceProvider);
  }

  /**
   * Each static inject method overwrites one field with whatever is passed, null included, without
   * looking at what the field held before.
   */
  public static void injectMEconomyManager(AbsPurchasableMenuDialogFragment.Dependencies instance,
      SnsEconomyManager mEconomyManager) {
    instance.mEconomyManager = mEconomyManager;
  }

  public static void injectMImageLoader(AbsPurchasableMenuDialogFragment.Dependencies instance,
      SnsImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMMysteryWheelDoNotShowPreference(
      AbsPurchasableMenuDialogFragment.Dependencies instance,
      MysteryWheelDoNotShowPreference mMysteryWheelDoNotShowPreference) {
    instance.mMysteryWheelDoNotShowPreference = mMysteryWheelDoNotShowPreference;
  }

  public static void injectMTracker(AbsPurchasableMenuDialogFragment.Dependencies instance,
      SnsTracker mTracker) {
    instance.mTracker = mTracker;
  }

  public static void injectMViewModelFactory(AbsPurchasableMenuDialogFragment.Dependencies instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  @Override
  public void injectMembers(AbsPurchasableMenuDialogFragment.Dependencies instance) {
    // Each value is fetched just before its field is written, in the order image loader, economy
    // manager, view model factory, tracker, preference. If a get call throws, fields written
    // earlier stay set and later ones keep their old values. A null instance throws only after the
    // first provider has already been asked.
    injectMImageLoader(instance, mImageLoaderProvider.get());
    injectMEconomyManager(instance, mEconomyManagerProvider.get());
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    injectMTracker(instance, mTrackerProvider.get());
    injectMMysteryWheelDoNotShowPreference(instance, mMysteryWheelDoNotShowPreferenceProvider.get());
  }
}
