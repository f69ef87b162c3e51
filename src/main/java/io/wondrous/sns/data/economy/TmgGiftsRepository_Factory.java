/*
 * Assembles TmgGiftsRepository for Dagger from seventeen providers. The constructor only stores
 * them, and none is read until get() runs. Then each is asked once, in the constructor's parameter
 * order, and the values go positionally into newInstance, which calls the repository's
 * constructor.
 */
package io.wondrous.sns.data.economy;

import android.content.Context;

import io.wondrous.sns.api.tmg.battles.TmgBattlesApi;
import io.wondrous.sns.api.tmg.chat.TmgChatApi;
import io.wondrous.sns.api.tmg.economy.TmgEconomyApi;
import io.wondrous.sns.api.tmg.gifts.TmgGiftsApi;
import io.wondrous.sns.api.tmg.live.TmgLiveApi;
import io.wondrous.sns.api.tmg.user.TmgUserApi;
import io.wondrous.sns.api.tmg.videocall.TmgVideoCallApi;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.InventoryRepository;
import io.wondrous.sns.data.config.LegacyHostAppConfig;
import io.wondrous.sns.data.events.EventsRepository;
import io.wondrous.sns.data.tmg.converter.TmgConverter;
import io.wondrous.sns.economy.ProductUrl;
import io.wondrous.sns.economy.SnsEconomy;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgGiftsRepository_Factory implements Factory<TmgGiftsRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<TmgChatApi> chatApiProvider;

  private final Provider<TmgLiveApi> liveApiProvider;

  private final Provider<TmgGiftsApi> giftsApiProvider;

  private final Provider<TmgEconomyApi> economyApiProvider;

  private final Provider<TmgUserApi> userApiProvider;

  private final Provider<TmgBattlesApi> battlesApiProvider;

  private final Provider<TmgConverter> tmgConverterProvider;

  /**
   * Despite its name, this supplies LegacyHostAppConfig. The ConfigRepository comes from
   * configRepositoryProvider below.
   */
  private final Provider<LegacyHostAppConfig> configProvider;

  private final Provider<TmgVideoCallApi> videoCallApiProvider;

  private final Provider<SnsEconomy> snsEconomyProvider;

  private final Provider<TmgGiftsManager> giftsManagerProvider;

  private final Provider<InventoryRepository> inventoryRepositoryProvider;

  private final Provider<EventsRepository> eventsRepositoryProvider;

  /**
   * Supplies the ProductUrl passed on as giftUrl.
   */
  private final Provider<ProductUrl> giftUrlProvider;

  private final Provider<TmgGiftsSortHelper> sortHelperProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  /**
   * Stores the providers without calling them, so building this factory triggers no dependency
   * creation and no cycle is entered until get().
   */
  public TmgGiftsRepository_Factory(Provider<Context> contextProvider,
      Provider<TmgChatApi> chatApiProvider, Provider<TmgLiveApi> liveApiProvider,
      Provider<TmgGiftsApi> giftsApiProvider, Provider<TmgEconomyApi> economyApiProvider,
      Provider<TmgUserApi> userApiProvider, Provider<TmgBattlesApi> battlesApiProvider,
      Provider<TmgConverter> tmgConverterProvider, Provider<LegacyHostAppConfig> configProvider,
      Provider<TmgVideoCallApi> videoCallApiProvider, Provider<SnsEconomy> snsEconomyProvider,
      Provider<TmgGiftsManager> giftsManagerProvider,
      Provider<InventoryRepository> inventoryRepositoryProvider,
      Provider<EventsRepository> eventsRepositoryProvider, Provider<ProductUrl> giftUrlProvider,
      Provider<TmgGiftsSortHelper> sortHelperProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.chatApiProvider = chatApiProvider;
    this.liveApiProvider = liveApiProvider;
    this.giftsApiProvider = giftsApiProvider;
    this.economyApiProvider = economyApiProvider;
    this.userApiProvider = userApiProvider;
    this.battlesApiProvider = battlesApiProvider;
    this.tmgConverterProvider = tmgConverterProvider;
    this.configProvider = configProvider;
    this.videoCallApiProvider = videoCallApiProvider;
    this.snsEconomyProvider = snsEconomyProvider;
    this.giftsManagerProvider = giftsManagerProvider;
    this.inventoryRepositoryProvider = inventoryRepositoryProvider;
    this.eventsRepositoryProvider = eventsRepositoryProvider;
    this.giftUrlProvider = giftUrlProvider;
    this.sortHelperProvider = sortHelperProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public TmgGiftsRepository get() {
    // Java evaluates arguments left to right, so providers run from contextProvider to
    // configRepositoryProvider. If one throws, the later ones are not called and no repository is
    // built. Each call makes a new TmgGiftsRepository, and reuse depends on the scope wrapping
    // this factory.
    return newInstance(contextProvider.get(), chatApiProvider.get(), liveApiProvider.get(), giftsApiProvider.get(), economyApiProvider.get(), userApiProvider.get(), battlesApiProvider.get(), tmgConverterProvider.get(), configProvider.get(), videoCallApiProvider.get(), snsEconomyProvider.get(), giftsManagerProvider.get(), inventoryRepositoryProvider.get(), eventsRepositoryProvider.get(), giftUrlProvider.get(), sortHelperProvider.get(), configRepositoryProvider.get());
  }

  /**
   * Same parameter list and order as the constructor, and it returns a fresh factory each call.
   */
  public static TmgGiftsRepository_Factory create(Provider<Context> contextProvider,
      Provider<TmgChatApi> chatApiProvider, Provider<TmgLiveApi> liveApiProvider,
      Provider<TmgGiftsApi> giftsApiProvider, Provider<TmgEconomyApi> economyApiProvider,
      Provider<TmgUserApi> userApiProvider, Provider<TmgBattlesApi> battlesApiProvider,
      Provider<TmgConverter> tmgConverterProvider, Provider<LegacyHostAppConfig> configProvider,
      Provider<TmgVideoCallApi> videoCallApiProvider, Provider<SnsEconomy> snsEconomyProvider,
      Provider<TmgGiftsManager> giftsManagerProvider,
      Provider<InventoryRepository> inventoryRepositoryProvider,
      Provider<EventsRepository> eventsRepositoryProvider, Provider<ProductUrl> giftUrlProvider,
      Provider<TmgGiftsSortHelper> sortHelperProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    return new TmgGiftsRepository_Factory(contextProvider, chatApiProvider, liveApiProvider, giftsApiProvider, economyApiProvider, userApiProvider, battlesApiProvider, tmgConverterProvider, configProvider, videoCallApiProvider, snsEconomyProvider, giftsManagerProvider, inventoryRepositoryProvider, eventsRepositoryProvider, giftUrlProvider, sortHelperProvider, configRepositoryProvider);
  }

  /**
   * The parameter order must match TmgGiftsRepository's constructor. All seventeen types differ,
   * so a swapped argument would fail to compile rather than bind the wrong value.
   */
  public static TmgGiftsRepository newInstance(Context context, TmgChatApi chatApi,
      TmgLiveApi liveApi, TmgGiftsApi giftsApi, TmgEconomyApi economyApi, TmgUserApi userApi,
      TmgBattlesApi battlesApi, TmgConverter tmgConverter, LegacyHostAppConfig config,
      TmgVideoCallApi videoCallApi, SnsEconomy snsEconomy, TmgGiftsManager giftsManager,
      InventoryRepository inventoryRepository, EventsRepository eventsRepository,
      ProductUrl giftUrl, TmgGiftsSortHelper sortHelper, ConfigRepository configRepository) {
    return new TmgGiftsRepository(context, chatApi, liveApi, giftsApi, economyApi, userApi, battlesApi, tmgConverter, config, videoCallApi, snsEconomy, giftsManager, inventoryRepository, eventsRepository, giftUrl, sortHelper, configRepository);
  }
}
