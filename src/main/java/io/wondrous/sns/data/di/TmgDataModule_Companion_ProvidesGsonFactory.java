/*
 * Builds the Gson instance from two sources of type adapters: a set of TypeAdapterFactory values
 * and one further TypeAdapterFactory. get() resolves the set, then the single factory. The static
 * providesGson forwards both to TmgDataModule.Companion.providesGson and rejects a null result.
 * The module decides how the adapters are registered.
 */
package io.wondrous.sns.data.di;

import com.google.gson.Gson;
import com.google.gson.TypeAdapterFactory;

import java.util.Set;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgDataModule_Companion_ProvidesGsonFactory implements Factory<Gson> {
  /**
   * Holds a provider of a Set, so several factories arrive together as one argument.
   */
  private final Provider<Set<TypeAdapterFactory>> realtimeMessageTypeAdapterFactoriesProvider;

  /**
   * Supplies a single TypeAdapterFactory, which is passed to the module separately from the set.
   */
  private final Provider<TypeAdapterFactory> applicationTypeAdapterFactoriesProvider;

  public TmgDataModule_Companion_ProvidesGsonFactory(
      Provider<Set<TypeAdapterFactory>> realtimeMessageTypeAdapterFactoriesProvider,
      Provider<TypeAdapterFactory> applicationTypeAdapterFactoriesProvider) {
    this.realtimeMessageTypeAdapterFactoriesProvider = realtimeMessageTypeAdapterFactoriesProvider;
    this.applicationTypeAdapterFactoriesProvider = applicationTypeAdapterFactoriesProvider;
  }

  @Override
  public Gson get() {
    // Both lookups run again on every get(), set first, and the module is called anew each time.
    return providesGson(
        realtimeMessageTypeAdapterFactoriesProvider.get(),
        applicationTypeAdapterFactoriesProvider.get());
  }

  public static TmgDataModule_Companion_ProvidesGsonFactory create(
      Provider<Set<TypeAdapterFactory>> realtimeMessageTypeAdapterFactoriesProvider,
      Provider<TypeAdapterFactory> applicationTypeAdapterFactoriesProvider) {
    return new TmgDataModule_Companion_ProvidesGsonFactory(
        realtimeMessageTypeAdapterFactoriesProvider, applicationTypeAdapterFactoriesProvider);
  }

  public static Gson providesGson(
      Set<TypeAdapterFactory> realtimeMessageTypeAdapterFactories,
      TypeAdapterFactory applicationTypeAdapterFactories) {
    return Preconditions.checkNotNull(
        TmgDataModule.Companion.providesGson(
            realtimeMessageTypeAdapterFactories, applicationTypeAdapterFactories));
  }
}
