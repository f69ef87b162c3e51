/*
 * Produces TmgBingoRepository instances by resolving its five stored providers on each get() and
 * forwarding the results, in constructor order, to newInstance. The repository depends on another
 * repository, GiftsRepository, as well as on remote APIs, so building it also resolves the gifts
 * repository provider.
 */
package io.wondrous.sns.data;

import com.google.gson.Gson;

import io.wondrous.sns.api.tmg.gift.bingo.TmgBingoApi;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TmgBingoRepository_Factory implements Factory {
  private final Provider<TmgBingoApi> bingoApiProvider;

  private final Provider<GiftsRepository> giftsRepositoryProvider;

  private final Provider<TmgRealtimeApi> realtimeApiProvider;

  /**
   * A Gson instance is injected rather than created by the repository, so JSON handling follows
   * however the provider configures it.
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<SnsProfileRepository> profileRepositoryProvider;

  /**
   * Keeps the providers unresolved; nothing is fetched until get().
   */
  public TmgBingoRepository_Factory(Provider<TmgBingoApi> bingoApiProvider,
      Provider<GiftsRepository> giftsRepositoryProvider,
      Provider<TmgRealtimeApi> realtimeApiProvider, Provider<Gson> gsonProvider,
      Provider<SnsProfileRepository> profileRepositoryProvider) {
    this.bingoApiProvider = bingoApiProvider;
    this.giftsRepositoryProvider = giftsRepositoryProvider;
    this.realtimeApiProvider = realtimeApiProvider;
    this.gsonProvider = gsonProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public TmgBingoRepository get() {
    // Each call returns a new TmgBingoRepository, since newInstance always invokes its
    // constructor.
    return newInstance(bingoApiProvider.get(), giftsRepositoryProvider.get(), realtimeApiProvider.get(), gsonProvider.get(), profileRepositoryProvider.get());
  }

  public static TmgBingoRepository_Factory create(Provider<TmgBingoApi> bingoApiProvider,
      Provider<GiftsRepository> giftsRepositoryProvider,
      Provider<TmgRealtimeApi> realtimeApiProvider, Provider<Gson> gsonProvider,
      Provider<SnsProfileRepository> profileRepositoryProvider) {
    return new TmgBingoRepository_Factory(bingoApiProvider, giftsRepositoryProvider, realtimeApiProvider, gsonProvider, profileRepositoryProvider);
  }

  public static TmgBingoRepository newInstance(TmgBingoApi bingoApi,
      GiftsRepository giftsRepository, TmgRealtimeApi realtimeApi, Gson gson,
      SnsProfileRepository profileRepository) {
    return new TmgBingoRepository(bingoApi, giftsRepository, realtimeApi, gson, profileRepository);
  }
}
