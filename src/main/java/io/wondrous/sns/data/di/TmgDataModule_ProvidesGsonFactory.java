/*
 * Builds a Gson from two TypeAdapterFactory inputs: a set of factories for realtime messages and
 * one application-level factory. Both are resolved from their providers on each get(). Combining
 * them into a Gson happens in TmgDataModule.providesGson; this class only fetches the inputs and
 * rejects a null result.
 */
package io.wondrous.sns.data.di;

import com.google.gson.Gson;
import com.google.gson.TypeAdapterFactory;

import java.util.Set;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgDataModule_ProvidesGsonFactory implements Factory {
  /**
   * Because this is a Set, each TypeAdapterFactory appears at most once. An empty set is passed on
   * to the module as is.
   */
  private final Provider<Set<TypeAdapterFactory>> realtimeMessageTypeAdapterFactoriesProvider;

  /**
   * Despite the plural name, this provides a single TypeAdapterFactory, not a collection.
   */
  private final Provider<TypeAdapterFactory> applicationTypeAdapterFactoriesProvider;

  public TmgDataModule_ProvidesGsonFactory(
      Provider<Set<TypeAdapterFactory>> realtimeMessageTypeAdapterFactoriesProvider,
      Provider<TypeAdapterFactory> applicationTypeAdapterFactoriesProvider) {
    this.realtimeMessageTypeAdapterFactoriesProvider = realtimeMessageTypeAdapterFactoriesProvider;
    this.applicationTypeAdapterFactoriesProvider = applicationTypeAdapterFactoriesProvider;
  }

  @Override
  public Gson get() {
    return providesGson(realtimeMessageTypeAdapterFactoriesProvider.get(), applicationTypeAdapterFactoriesProvider.get());
  }

  public static TmgDataModule_ProvidesGsonFactory create(
      Provider<Set<TypeAdapterFactory>> realtimeMessageTypeAdapterFactoriesProvider,
      Provider<TypeAdapterFactory> applicationTypeAdapterFactoriesProvider) {
    return new TmgDataModule_ProvidesGsonFactory(realtimeMessageTypeAdapterFactoriesProvider, applicationTypeAdapterFactoriesProvider);
  }

  public static Gson providesGson(Set<TypeAdapterFactory> realtimeMessageTypeAdapterFactories,
      TypeAdapterFactory applicationTypeAdapterFactories) {
    return (Gson) Preconditions.checkNotNull(TmgDataModule.providesGson(realtimeMessageTypeAdapterFactories, applicationTypeAdapterFactories));
  }
}
