/*
 * Fills the ten dependency fields of a ProductMenuFragment from Dagger providers. The constructor
 * and create keep one Provider per field. Later, injectMembers asks each provider for a value and
 * hands it to the matching static inject method, which writes the fragment field directly. The
 * static setters can also be called one at a time, so a caller that already holds a value can set
 * a single field without any provider. Nothing is cached here, so each injectMembers call asks
 * every provider again.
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
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import dagger.MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProductMenuFragment_MembersInjector implements MembersInjector<ProductMenuFragment> {
  // Each provider is final and set once by the constructor. Whether get() returns a new or a
  // shared object is up to the provider, not this class.
  private final Provider<SnsAppSpecifics> mAppSpecificsProvider;

  private final Provider<SnsEconomyManager> mEconomyManagerProvider;

  private final Provider<SnsImageLoader> mImageLoaderProvider;

  private final Provider<GiftsRepository> mGiftsRepositoryProvider;

  private final Provider<EconomyViewModel> mEconomyViewModelProvider;

  private final Provider<PaymentsRepository> mPaymentsRepositoryProvider;

  private final Provider<SnsHostEconomy> mHostEconomyProvider;

  private final Provider<SnsTracker> mTrackerProvider;

  private final Provider<ConfigRepository> mConfigRepositoryProvider;

  private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

  // Arguments are stored as given, with no null check. A null provider fails only later, with a
  // NullPointerException, when injectMembers calls get() on it.
  public ProductMenuFragment_MembersInjector(Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<SnsEconomyManager> mEconomyManagerProvider,
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<GiftsRepository> mGiftsRepositoryProvider,
      Provider<EconomyViewModel> mEconomyViewModelProvider,
      Provider<PaymentsRepository> mPaymentsRepositoryProvider,
      Provider<SnsHostEconomy> mHostEconomyProvider, Provider<SnsTracker> mTrackerProvider,
      Provider<ConfigRepository> mConfigRepositoryProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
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
  }

  // Static entry point that does the same as the constructor. It returns a new injector on every
  // call, typed as the MembersInjector interface.
  public static MembersInjector<ProductMenuFragment> create(
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<SnsEconomyManager> mEconomyManagerProvider,
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<GiftsRepository> mGiftsRepositoryProvider,
      Provider<EconomyViewModel> mEconomyViewModelProvider,
      Provider<PaymentsRepository> mPaymentsRepositoryProvider,
      Provider<SnsHostEconomy> mHostEconomyProvider, Provider<SnsTracker> mTrackerProvider,
      Provider<ConfigRepository> mConfigRepositoryProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
    return new ProductMenuFragment_MembersInjector(mAppSpecificsProvider, mEconomyManagerProvider, mImageLoaderProvider, mGiftsRepositoryProvider, mEconomyViewModelProvider, mPaymentsRepositoryProvider, mHostEconomyProvider, mTrackerProvider, mConfigRepositoryProvider, mViewModelFactoryProvider);
  }

  // Assigns the fragment field directly, so that field must be visible from this package. A null
  // value is stored as it is; the same holds for every inject method below.
  public static void injectMAppSpecifics(ProductMenuFragment instance,
      SnsAppSpecifics mAppSpecifics) {
    instance.mAppSpecifics = mAppSpecifics;
  }

  public static void injectMConfigRepository(ProductMenuFragment instance,
      ConfigRepository mConfigRepository) {
    instance.mConfigRepository = mConfigRepository;
  }

  public static void injectMEconomyManager(ProductMenuFragment instance,
      SnsEconomyManager mEconomyManager) {
    instance.mEconomyManager = mEconomyManager;
  }

  public static void injectMEconomyViewModel(ProductMenuFragment instance,
      EconomyViewModel mEconomyViewModel) {
    instance.mEconomyViewModel = mEconomyViewModel;
  }

  public static void injectMGiftsRepository(ProductMenuFragment instance,
      GiftsRepository mGiftsRepository) {
    instance.mGiftsRepository = mGiftsRepository;
  }

  public static void injectMHostEconomy(ProductMenuFragment instance,
      SnsHostEconomy mHostEconomy) {
    instance.mHostEconomy = mHostEconomy;
  }

  public static void injectMImageLoader(ProductMenuFragment instance, SnsImageLoader mImageLoader) {
    instance.mImageLoader = mImageLoader;
  }

  public static void injectMPaymentsRepository(ProductMenuFragment instance,
      PaymentsRepository mPaymentsRepository) {
    instance.mPaymentsRepository = mPaymentsRepository;
  }

  public static void injectMTracker(ProductMenuFragment instance, SnsTracker mTracker) {
    instance.mTracker = mTracker;
  }

  public static void injectMViewModelFactory(ProductMenuFragment instance,
      ViewModelProvider.Factory mViewModelFactory) {
    instance.mViewModelFactory = mViewModelFactory;
  }

  // Providers are read in a fixed order, app specifics first and view model factory last. If one
  // provider's get() throws, fields set before it keep their new values and fields after it stay
  // untouched.
  @Override
  public void injectMembers(ProductMenuFragment instance) {
    injectMAppSpecifics(instance, mAppSpecificsProvider.get());
    injectMEconomyManager(instance, mEconomyManagerProvider.get());
    injectMImageLoader(instance, mImageLoaderProvider.get());
    injectMGiftsRepository(instance, mGiftsRepositoryProvider.get());
    // The economy view model comes from its own provider here, not through mViewModelFactory,
    // which is set separately at the end.
    injectMEconomyViewModel(instance, mEconomyViewModelProvider.get());
    injectMPaymentsRepository(instance, mPaymentsRepositoryProvider.get());
    injectMHostEconomy(instance, mHostEconomyProvider.get());
    injectMTracker(instance, mTrackerProvider.get());
    injectMConfigRepository(instance, mConfigRepositoryProvider.get());
    injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
  }
}
