/*
 * Dagger factory that builds a TmgEconomyDataComponent. get() reads a config library and an API
 * library from its two providers and hands them to SnsDataModule.INSTANCE, and the static
 * provideEconomyDataComponent turns a null result into a failure through
 * Preconditions.checkNotNull.
 */
package unnamed;

import com.belranix.android.di.SnsDataModule;
import com.selvetor.config.TmgConfigLibrary;

import io.wondrous.sns.api.tmg.TmgApiLibrary;

import javax.inject.Provider;

import sns.economy.di.TmgEconomyDataComponent;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class EconomyDataComponentFactory implements Factory {
  private final Provider configLibraryProvider;

  private final Provider apiLibraryProvider;

  public EconomyDataComponentFactory(
      Provider configLibraryProvider, Provider apiLibraryProvider) {
    this.configLibraryProvider = configLibraryProvider;
    this.apiLibraryProvider = apiLibraryProvider;
  }

  public static EconomyDataComponentFactory create(
      Provider configLibraryProvider, Provider apiLibraryProvider) {
    return new EconomyDataComponentFactory(configLibraryProvider, apiLibraryProvider);
  }

  public static TmgEconomyDataComponent provideEconomyDataComponent(
      TmgConfigLibrary configLibrary, TmgApiLibrary apiLibrary) {
    return (TmgEconomyDataComponent) Preconditions.checkNotNull(
        SnsDataModule.INSTANCE.providesTmgEconomyDataComponent(configLibrary, apiLibrary));
  }

  /**
   * Each call reads both providers again and asks the module again; this factory stores no result.
   */
  @Override
  public TmgEconomyDataComponent get() {
    return provideEconomyDataComponent(
        (TmgConfigLibrary) configLibraryProvider.get(), (TmgApiLibrary) apiLibraryProvider.get());
  }
}
