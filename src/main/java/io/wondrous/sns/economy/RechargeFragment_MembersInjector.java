/*
 * Fills twelve fields of a RechargeFragment from providers handed to the constructor or to create.
 * Construction only stores the providers. Later, injectMembers asks each provider once, in a fixed
 * order, and passes the value to a static setter that writes the field directly, so the setters
 * also work alone to set or replace a single dependency. The fragment receives both a
 * ViewModelProvider.Factory and a ready RechargeFragmentViewModel. This injector takes the view
 * model from its own provider and never uses that factory to make it.
 */
package io.wondrous.sns.economy;

import androidx.lifecycle.ViewModelProvider;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.PaymentsRepository;
import io.wondrous.sns.data.economy.SnsHostEconomy;
import io.wondrous.sns.logger.SnsLogger;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class RechargeFragment_MembersInjector implements MembersInjector<RechargeFragment> {
  /**
   * There is one final provider per injected field, set once, so an injector instance reuses the
   * same twelve providers on every injectMembers call.
   */
  private final Provider<SnsAppSpecifics> mAppSpecificsProvider;

  private final Provider<SnsEconomyManager> mEconomyManagerProvider;

  private final Provider<SnsImageLoader> mImageLoaderProvider;

  private final Provider<GiftsRepository> mGiftsRepositoryProvider;

  /**
   * EconomyViewModel arrives as a finished object from this provider, like
   * RechargeFragmentViewModel below, and not through mViewModelFactoryProvider.
   */
  private final Provider<EconomyViewModel> mEconomyViewModelProvider;

  private final Provider<PaymentsRepository> mPaymentsRepositoryProvider;

  private final Provider<SnsHostEconomy> mHostEconomyProvider;

  private final Provider<SnsTracker> mTrackerProvider;

  private final Provider<ConfigRepository> mConfigRepositoryProvider;

  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  private final Provider<RechargeFragmentViewModel> mViewModelProvider;

  /**
   * Unlike the others, this provider has no m prefix, and its setter injectLogger writes a
   * fragment field named plainly logger.
   */
  private final Provider<SnsLogger> loggerProvider;

  /**
   * All twelve providers have distinct type arguments, so the compiler rejects an argument passed
   * in the wrong position. No provider is checked for null; a null one throws only when
   * injectMembers calls get on it.
   */
  public RechargeFragment_MembersInjector(Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<SnsEconomyManager> mEconomyManagerProvider,
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<GiftsRepository> mGiftsRepositoryProvider,
      Provider<EconomyViewModel> mEconomyViewModelProvider,
      Provider<PaymentsRepository> mPaymentsRepositoryProvider,
      Provider<SnsHostEconomy> mHostEconomyProvider, Provider<SnsTracker> mTrackerProvider,
      Provider<ConfigRepository> mConfigRepositoryProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<RechargeFragmentViewModel> mViewModelProvider,
      Provider<SnsLogger> loggerProvider) {
    this.mAppSpecificsProvider = mAppSpecificsProvider;
    this.mEconomyManagerProvider = mEconomyManagerProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mGiftsRepositoryProvider = mGiftsRepositoryProvider;
    this.mEconomyViewModelProvider = mEconomyViewModelProvider;
    this.mPaymentsRepositoryProvider = mPaymentsRepositoryProvider;
    this.mHostEconomyProvider = mHostEconomyProvider;
    this.mTrackerProvider = mTrackerProvider;
    this.mConfigRepositoryProvider = mConfigRepositoryProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mViewModelProvider = mViewModelProvider;
    this.loggerProvider = loggerProvider;
  }

  /**
   * Forwards to the constructor with the arguments in the same order and returns the result typed
   * as the MembersInjector interface.
   */
  public static MembersInjector<RechargeFragment> create(
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<SnsEconomyManager> mEconomyManagerProvider,
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<GiftsRepository> mGiftsRepositoryProvider,
      Provider<EconomyViewModel> mEconomyViewModelProvider,
      Provider<PaymentsRepository> mPaymentsRepositoryProvider,
      Provider<SnsHostEconomy> mHostEconomyProvider, Provider<SnsTracker> mTrackerProvider,
      Provider<ConfigRepository> mConfigRepositoryProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<RechargeFragmentViewModel> mViewModelProvider,
      Provider<SnsLogger> loggerProvider) {
    return new RechargeFragment_MembersInjector(mAppSpecificsProvider, mEconomyManagerProvider, mImageLoaderProvider, mGiftsRepositoryProvider, mEconomyViewModelProvider, mPaymentsRepositoryProvider, mHostEconomyProvider, mTrackerProvider, mConfigRepositoryProvider, mViewModelFactoryProvider, mViewModelProvider, loggerProvider);
  }

  /**
   * The static setters accept any value, null included, and replace whatever the field held. They
   * write the fragment's fields from another class, so those fields must not be private.
   */
  public static void injectLogger(RechargeFragment instance, SnsLogger logger) {
    instance.logger = logger;
  }

  public static void injectMAppSpecifics(RechargeFragment instance, SnsAppSpecifics mAppSpecifics) {
    instance.mAppSpecifics = mAppSpecifics;
  }

  public static void injectMConfigRepository(RechargeFragment instance,
      ConfigRepository mConfigRepository) {
    instance.mConfigRepository = mConfigRepository;
  }

  public static void injectMEconomyManager(RechargeFragment instance,
      SnsEconomyManager mEconomyManager) {
    instance.mEconomyManager = mEconomyManager;
  }

  public static void injectMEconomyViewModel(RechargeFragment instance,
      EconomyViewModel mEconomyViewModel) {
    instance.mEconomyViewModel = mEconomyViewModel;
  }

  public static void injectMGiftsRepository(RechargeFragment instance,
      GiftsRepository mGiftsRepository) {
    instance.mGiftsRepository = mGiftsRepository;
  }

  public static void injectMHostEconomy(RechargeFragment instance,
      SnsHostEconomy mHostEconomy) {
    instance.mHostEconomy = mHostEconomy;
  }

  public static void injectMImageLoader(RechargeFragment instance, SnsImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMPaymentsRepository(RechargeFragment instance,
      PaymentsRepository mPaymentsRepository) {
    instance.mPaymentsRepository = mPaymentsRepository;
  }

  public static void injectMTracker(RechargeFragment instance, SnsTracker mTracker) {
    instance.mTracker = mTracker;
  }

  /**
   * Sets the view model object itself; afterwards the fragment holds both this object and the
   * factory from injectMViewModelFactory, and neither setter touches the other's field.
   */
  public static void injectMViewModel(RechargeFragment instance,
      RechargeFragmentViewModel mViewModel) {
    instance.mViewModel = mViewModel;
  }

  public static void injectMViewModelFactory(RechargeFragment instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  @Override
  public void injectMembers(RechargeFragment instance) {
    // Providers are asked one at a time, each just before its field is written, following the
    // constructor order. If a get call throws, the fields written earlier stay set and the later
    // ones keep their previous values. A null instance fails only after the app-specifics provider
    // has been asked.
    injectMAppSpecifics(instance, mAppSpecificsProvider.get());
    injectMEconomyManager(instance, mEconomyManagerProvider.get());
    injectMImageLoader(instance, mImageLoaderProvider.get());
    injectMGiftsRepository(instance, mGiftsRepositoryProvider.get());
    injectMEconomyViewModel(instance, mEconomyViewModelProvider.get());
    injectMPaymentsRepository(instance, mPaymentsRepositoryProvider.get());
    injectMHostEconomy(instance, mHostEconomyProvider.get());
    injectMTracker(instance, mTrackerProvider.get());
    injectMConfigRepository(instance, mConfigRepositoryProvider.get());
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    // This runs after mViewModelFactory is set, but neither setter reads the other field, so
    // swapping these two lines would not change the outcome.
    injectMViewModel(instance, mViewModelProvider.get());
    injectLogger(instance, loggerProvider.get());
  }
}
