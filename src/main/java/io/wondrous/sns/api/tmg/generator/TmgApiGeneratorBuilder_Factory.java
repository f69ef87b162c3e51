/*
 * Creates a TmgApiGeneratorBuilder from a Gson and a Retrofit, each read from its own provider.
 * get passes them to newInstance, which calls the constructor directly, so a fresh builder comes
 * back on every call.
 */
package io.wondrous.sns.api.tmg.generator;

import com.google.gson.Gson;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dagger.internal.Factory;

public final class TmgApiGeneratorBuilder_Factory implements Factory {
  private final Provider<Gson> gsonProvider;

  private final Provider<Retrofit> retrofitProvider;

  public TmgApiGeneratorBuilder_Factory(
    Provider<Gson> gsonProvider, Provider<Retrofit> retrofitProvider) {
    this.gsonProvider = gsonProvider;
    this.retrofitProvider = retrofitProvider;
  }

  public static TmgApiGeneratorBuilder_Factory create(
    Provider<Gson> gsonProvider, Provider<Retrofit> retrofitProvider) {
    return new TmgApiGeneratorBuilder_Factory(gsonProvider, retrofitProvider);
  }

  /**
   * Parameter order here is Gson then Retrofit, the reverse of the module-backed factories above,
   * and get follows this order.
   */
  public static TmgApiGeneratorBuilder newInstance(Gson gson, Retrofit retrofit) {
    return new TmgApiGeneratorBuilder(gson, retrofit);
  }

  @Override
  public TmgApiGeneratorBuilder get() {
    // Gson is fetched before Retrofit, matching the constructor's parameter order.
    return newInstance(gsonProvider.get(), retrofitProvider.get());
  }
}
