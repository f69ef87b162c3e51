/*
 * Dagger members injector that fills the fields of an EarnCreditsFragment. It holds eleven
 * providers, one for each injected field. injectMembers calls every provider once per injection
 * and assigns ten inherited fields through ProductMenuFragment_MembersInjector. It then sets the
 * fragment's own mRewardsViewModel.
 */
package io.wondrous.sns.economy;

import androidx.lifecycle.ViewModelProvider;

import com.selvetor.di.viewmodel.ViewModel;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.PaymentsRepository;
import io.wondrous.sns.data.economy.SnsHostEconomy;
import io.wondrous.sns.rewards.RewardsViewModel;
import io.wondrous.sns.tracker.SnsTracker;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class EarnCreditsFragment_MembersInjector implements MembersInjector<EarnCreditsFragment> {
  /**
   * The provider fields match the constructor and create parameters one to one and are passed by
   * position. A new dependency therefore has to sit at the same place in the field list, the
   * constructor and create.
   */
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

  private final Provider<RewardsViewModel> mRewardsViewModelProvider;

  public EarnCreditsFragment_MembersInjector(
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<SnsEconomyManager> mEconomyManagerProvider,
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<GiftsRepository> mGiftsRepositoryProvider,
      Provider<EconomyViewModel> mEconomyViewModelProvider,
      Provider<PaymentsRepository> mPaymentsRepositoryProvider,
      Provider<SnsHostEconomy> mHostEconomyProvider,
      Provider<SnsTracker> mTrackerProvider,
      Provider<ConfigRepository> mConfigRepositoryProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<RewardsViewModel> mRewardsViewModelProvider) {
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
    this.mRewardsViewModelProvider = mRewardsViewModelProvider;
  }

  /**
   * create builds a new injector on each call and resolves nothing. Values are fetched only when
   * injectMembers runs, so whether two fragments share an instance depends on how each provider is
   * scoped.
   */
  public static MembersInjector<EarnCreditsFragment> create(
      Provider<SnsAppSpecifics> mAppSpecificsProvider,
      Provider<SnsEconomyManager> mEconomyManagerProvider,
      Provider<SnsImageLoader> mImageLoaderProvider,
      Provider<GiftsRepository> mGiftsRepositoryProvider,
      Provider<EconomyViewModel> mEconomyViewModelProvider,
      Provider<PaymentsRepository> mPaymentsRepositoryProvider,
      Provider<SnsHostEconomy> mHostEconomyProvider,
      Provider<SnsTracker> mTrackerProvider,
      Provider<ConfigRepository> mConfigRepositoryProvider,
      Provider<ViewModelProvider.Factory> mViewModelFactoryProvider,
      Provider<RewardsViewModel> mRewardsViewModelProvider) {
    return new EarnCreditsFragment_MembersInjector(
        mAppSpecificsProvider,
        mEconomyManagerProvider,
        mImageLoaderProvider,
        mGiftsRepositoryProvider,
        mEconomyViewModelProvider,
        mPaymentsRepositoryProvider,
        mHostEconomyProvider,
        mTrackerProvider,
        mConfigRepositoryProvider,
        mViewModelFactoryProvider,
        mRewardsViewModelProvider);
  }

  /**
   * The ten inherited fields are set before the subclass field. Each provider's get is called once
   * for each fragment injected, and this class caches nothing between fragments.
   */
  @Override
  public void injectMembers(EarnCreditsFragment instance) {
    ProductMenuFragment_MembersInjector.injectMAppSpecifics(instance, mAppSpecificsProvider.get());
    ProductMenuFragment_MembersInjector.injectMEconomyManager(
        instance, mEconomyManagerProvider.get());
    ProductMenuFragment_MembersInjector.injectMImageLoader(instance, mImageLoaderProvider.get());
    ProductMenuFragment_MembersInjector.injectMGiftsRepository(
        instance, mGiftsRepositoryProvider.get());
    ProductMenuFragment_MembersInjector.injectMEconomyViewModel(
        instance, mEconomyViewModelProvider.get());
    ProductMenuFragment_MembersInjector.injectMPaymentsRepository(
        instance, mPaymentsRepositoryProvider.get());
    ProductMenuFragment_MembersInjector.injectMHostEconomy(instance, mHostEconomyProvider.get());
    ProductMenuFragment_MembersInjector.injectMTracker(instance, mTrackerProvider.get());
    ProductMenuFragment_MembersInjector.injectMConfigRepository(
        instance, mConfigRepositoryProvider.get());
    ProductMenuFragment_MembersInjector.injectMViewModelFactory(
        instance, mViewModelFactoryProvider.get());
    // mRewardsViewModel has package access in EarnCreditsFragment, which lets this class in the
    // same package assign it directly.
    injectMRewardsViewModel(instance, mRewardsViewModelProvider.get());
  }

  @ViewModel
  public static void injectMRewardsViewModel(
      EarnCreditsFragment instance, RewardsViewModel mRewardsViewModel) {
    instance.mRewardsViewModel = mRewardsViewModel;
  }
}
