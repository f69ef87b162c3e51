/*
 * Dagger factory that assembles TmgSharedChatRepository from six dependencies: the shared chat
 * API, the converter, the DAO, the local storage, the realtime API and Gson. Providers are held
 * until get(), which resolves all six in that order on each call and passes them to newInstance.
 * create() mirrors the constructor, and newInstance() lets a caller supply objects it already has.
 */
package io.wondrous.sns.data.sharedchat;

import com.google.gson.Gson;

import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi;
import io.wondrous.sns.api.tmg.sharedchat.TmgSharedChatApi;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import javax.inject.Provider;

import sns.data.db.sharedchat.SharedChatDao;
import sns.data.db.sharedchat.TmgSharedChatLocalStorage;

import dagger.internal.Factory;

public final class TmgSharedChatRepository_Factory implements Factory<TmgSharedChatRepository> {
  private final Provider<TmgSharedChatApi> apiProvider;

  private final Provider<TmgConverter> converterProvider;

  private final Provider<SharedChatDao> daoProvider;

  private final Provider<TmgSharedChatLocalStorage> localStorageProvider;

  private final Provider<TmgRealtimeApi> realtimeApiProvider;

  private final Provider<Gson> gsonProvider;

  public TmgSharedChatRepository_Factory(
      Provider<TmgSharedChatApi> apiProvider,
      Provider<TmgConverter> converterProvider,
      Provider<SharedChatDao> daoProvider,
      Provider<TmgSharedChatLocalStorage> localStorageProvider,
      Provider<TmgRealtimeApi> realtimeApiProvider,
      Provider<Gson> gsonProvider) {
    this.apiProvider = apiProvider;
    this.converterProvider = converterProvider;
    this.daoProvider = daoProvider;
    this.localStorageProvider = localStorageProvider;
    this.realtimeApiProvider = realtimeApiProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public TmgSharedChatRepository get() {
    // Resolution runs left to right. If one provider throws, the providers after it are never
    // called and no repository is built.
    return newInstance(apiProvider.get(), converterProvider.get(), daoProvider.get(), localStorageProvider.get(), realtimeApiProvider.get(), gsonProvider.get());
  }

  public static TmgSharedChatRepository_Factory create(
      Provider<TmgSharedChatApi> apiProvider,
      Provider<TmgConverter> converterProvider,
      Provider<SharedChatDao> daoProvider,
      Provider<TmgSharedChatLocalStorage> localStorageProvider,
      Provider<TmgRealtimeApi> realtimeApiProvider,
      Provider<Gson> gsonProvider) {
    return new TmgSharedChatRepository_Factory(apiProvider, converterProvider, daoProvider, localStorageProvider, realtimeApiProvider, gsonProvider);
  }

  /**
   * Parameters follow the constructor's order. Gson arrives here directly, and the converter, as
   * TmgConverter_Factory shows, also takes a Gson of its own.
   */
  public static TmgSharedChatRepository newInstance(TmgSharedChatApi api,
      TmgConverter converter, SharedChatDao dao, TmgSharedChatLocalStorage localStorage,
      TmgRealtimeApi realtimeApi, Gson gson) {
    return new TmgSharedChatRepository(api, converter, dao, localStorage, realtimeApi, gson);
  }
}
