/*
 * Builds LiveFeedTabsViewModel instances from sixteen dependency providers. The constructor and
 * create only store the providers. Each get() resolves fifteen of them at once, wraps the location
 * provider so it resolves on demand, and passes everything to newInstance. newInstance is the
 * single place that calls the view model constructor, so it also serves callers that already hold
 * the values.
 */
package io.wondrous.sns.feed2;

import android.location.Location;

import com.selvetor.sns.features.SnsFeatures;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.broadcast.events.RuntimeBroadcastEventManager;
import io.wondrous.sns.data.AnnouncementRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.InventoryRepository;
import io.wondrous.sns.data.NextDateRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.SearchRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.liveonboarding.nue.LiveOnboardingNueDialogShowUseCase;

import javax.inject.Provider;

import sns.vip.notification.VipUpgradeNotificationUseCase;

import io.wondrous.sns.util.SnsClock;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.Lazy;

/**
 * Implements the raw Factory interface, so the interface's get() yields Object. The get() below
 * narrows the return type to LiveFeedTabsViewModel.
 */
public final class LiveFeedTabsViewModel_Factory implements Factory {
  private final Provider<SnsAppSpecifics> appSpecificsProvider;

  private final Provider<SnsFeatures> snsFeaturesProvider;

  private final Provider<AnnouncementRepository> announcementRepoProvider;

  private final Provider<VideoRepository> videoRepoProvider;

  private final Provider<ConfigRepository> configRepoProvider;

  private final Provider<ProfileRepository> profileRepoProvider;

  /**
   * Distinct from profileRepoProvider: this one supplies SnsProfileRepository and the other
   * supplies ProfileRepository, and each fills its own constructor slot.
   */
  private final Provider<SnsProfileRepository> profileRepositoryProvider;

  private final Provider<InventoryRepository> inventoryRepoProvider;

  private final Provider<NextDateRepository> nextDateRepoProvider;

  /**
   * Unlike the other providers, this one is never resolved with get() in this class. get() hands
   * it to DoubleCheck.lazy, and that result fills the Lazy<Location> parameter named location.
   */
  private final Provider<Location> locationProvider;

  private final Provider<SearchRepository> searchRepositoryProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  private final Provider<SnsClock> snsClockProvider;

  private final Provider<RuntimeBroadcastEventManager> runtimeBroadcastEventManagerProvider;

  private final Provider<VipUpgradeNotificationUseCase> vipUpgradeNotificationUseCaseProvider;

  private final Provider<LiveOnboardingNueDialogShowUseCase> liveOnboardingUseCaseProvider;

  /**
   * Only stores the providers; no dependency is created here.
   */
  public LiveFeedTabsViewModel_Factory(Provider<SnsAppSpecifics> appSpecificsProvider,
      Provider<SnsFeatures> snsFeaturesProvider,
      Provider<AnnouncementRepository> announcementRepoProvider,
      Provider<VideoRepository> videoRepoProvider, Provider<ConfigRepository> configRepoProvider,
      Provider<ProfileRepository> profileRepoProvider,
      Provider<SnsProfileRepository> profileRepositoryProvider,
      Provider<InventoryRepository> inventoryRepoProvider,
      Provider<NextDateRepository> nextDateRepoProvider, Provider<Location> locationProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<RxTransformer> rxTransformerProvider, Provider<SnsClock> snsClockProvider,
      Provider<RuntimeBroadcastEventManager> runtimeBroadcastEventManagerProvider,
      Provider<VipUpgradeNotificationUseCase> vipUpgradeNotificationUseCaseProvider,
      Provider<LiveOnboardingNueDialogShowUseCase> liveOnboardingUseCaseProvider) {
    this.appSpecificsProvider = appSpecificsProvider;
    this.snsFeaturesProvider = snsFeaturesProvider;
    this.announcementRepoProvider = announcementRepoProvider;
    this.videoRepoProvider = videoRepoProvider;
    this.configRepoProvider = configRepoProvider;
    this.profileRepoProvider = profileRepoProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.inventoryRepoProvider = inventoryRepoProvider;
    this.nextDateRepoProvider = nextDateRepoProvider;
    this.locationProvider = locationProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.rxTransformerProvider = rxTransformerProvider;
    this.snsClockProvider = snsClockProvider;
    this.runtimeBroadcastEventManagerProvider = runtimeBroadcastEventManagerProvider;
    this.vipUpgradeNotificationUseCaseProvider = vipUpgradeNotificationUseCaseProvider;
    this.liveOnboardingUseCaseProvider = liveOnboardingUseCaseProvider;
  }

  /**
   * Static entry point that does exactly what the constructor does.
   */
  public static LiveFeedTabsViewModel_Factory create(
      Provider<SnsAppSpecifics> appSpecificsProvider, Provider<SnsFeatures> snsFeaturesProvider,
      Provider<AnnouncementRepository> announcementRepoProvider,
      Provider<VideoRepository> videoRepoProvider, Provider<ConfigRepository> configRepoProvider,
      Provider<ProfileRepository> profileRepoProvider,
      Provider<SnsProfileRepository> profileRepositoryProvider,
      Provider<InventoryRepository> inventoryRepoProvider,
      Provider<NextDateRepository> nextDateRepoProvider, Provider<Location> locationProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<RxTransformer> rxTransformerProvider, Provider<SnsClock> snsClockProvider,
      Provider<RuntimeBroadcastEventManager> runtimeBroadcastEventManagerProvider,
      Provider<VipUpgradeNotificationUseCase> vipUpgradeNotificationUseCaseProvider,
      Provider<LiveOnboardingNueDialogShowUseCase> liveOnboardingUseCaseProvider) {
    return new LiveFeedTabsViewModel_Factory(appSpecificsProvider, snsFeaturesProvider, announcementRepoProvider, videoRepoProvider, configRepoProvider, profileRepoProvider, profileRepositoryProvider, inventoryRepoProvider, nextDateRepoProvider, locationProvider, searchRepositoryProvider, rxTransformerProvider, snsClockProvider, runtimeBroadcastEventManagerProvider, vipUpgradeNotificationUseCaseProvider, liveOnboardingUseCaseProvider);
  }

  /**
   * Builds the view model from values already in hand, with location still deferred as a Lazy.
   * get() and any direct caller share this single constructor call.
   */
  public static LiveFeedTabsViewModel newInstance(SnsAppSpecifics appSpecifics,
      SnsFeatures snsFeatures, AnnouncementRepository announcementRepo,
      VideoRepository videoRepo, ConfigRepository configRepo, ProfileRepository profileRepo,
      SnsProfileRepository profileRepository, InventoryRepository inventoryRepo,
      NextDateRepository nextDateRepo, Lazy<Location> location, SearchRepository searchRepository,
      RxTransformer rxTransformer, SnsClock snsClock,
      RuntimeBroadcastEventManager runtimeBroadcastEventManager,
      VipUpgradeNotificationUseCase vipUpgradeNotificationUseCase,
      LiveOnboardingNueDialogShowUseCase liveOnboardingUseCase) {
    return new LiveFeedTabsViewModel(appSpecifics, snsFeatures, announcementRepo, videoRepo, configRepo, profileRepo, profileRepository, inventoryRepo, nextDateRepo, location, searchRepository, rxTransformer, snsClock, runtimeBroadcastEventManager, vipUpgradeNotificationUseCase, liveOnboardingUseCase);
  }

  /**
   * Each call builds a new view model; nothing is cached between calls.
   */
  @Override
  public LiveFeedTabsViewModel get() {
    // Arguments are positional and must follow newInstance's parameter order. DoubleCheck.lazy
    // makes a new Lazy on each call. That Lazy calls locationProvider.get() on its own first get()
    // and keeps the value, so each view model reads location at most once, and not at all if it
    // never asks.
    return newInstance(appSpecificsProvider.get(), snsFeaturesProvider.get(), announcementRepoProvider.get(), videoRepoProvider.get(), configRepoProvider.get(), profileRepoProvider.get(), profileRepositoryProvider.get(), inventoryRepoProvider.get(), nextDateRepoProvider.get(), DoubleCheck.lazy(locationProvider), searchRepositoryProvider.get(), rxTransformerProvider.get(), snsClockProvider.get(), runtimeBroadcastEventManagerProvider.get(), vipUpgradeNotificationUseCaseProvider.get(), liveOnboardingUseCaseProvider.get());
  }
}
