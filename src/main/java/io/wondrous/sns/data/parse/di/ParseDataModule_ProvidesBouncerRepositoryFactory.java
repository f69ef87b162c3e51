/*
 * Supplies a BouncerRepository through Dagger's Factory contract by delegating to
 * ParseDataModule.providesBouncerRepository. get() resolves the converter and bouncer API
 * providers in that order and passes them to the static providesBouncerRepository. That method
 * null-checks the module's result.
 */
package io.wondrous.sns.data.parse.di;

import io.wondrous.sns.api.parse.ParseBouncerApi;
import io.wondrous.sns.data.BouncerRepository;
import io.wondrous.sns.data.parse.converters.ParseConverter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParseDataModule_ProvidesBouncerRepositoryFactory implements Factory<BouncerRepository> {
  private final Provider<ParseConverter> converterProvider;

  private final Provider<ParseBouncerApi> bouncerApiProvider;

  public ParseDataModule_ProvidesBouncerRepositoryFactory(
      Provider<ParseConverter> converterProvider,
      Provider<ParseBouncerApi> bouncerApiProvider) {
    this.converterProvider = converterProvider;
    this.bouncerApiProvider = bouncerApiProvider;
  }

  @Override
  public BouncerRepository get() {
    // Unscoped on its own. DaggerParseDataComponent wraps this factory in DoubleCheck, so there it
    // runs once per component, on first use.
    return providesBouncerRepository(converterProvider.get(), bouncerApiProvider.get());
  }

  public static ParseDataModule_ProvidesBouncerRepositoryFactory create(
      Provider<ParseConverter> converterProvider, Provider<ParseBouncerApi> bouncerApiProvider) {
    return new ParseDataModule_ProvidesBouncerRepositoryFactory(converterProvider, bouncerApiProvider);
  }

  public static BouncerRepository providesBouncerRepository(ParseConverter converter,
      ParseBouncerApi bouncerApi) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive a null repository.
    return Preconditions.checkNotNullFromProvides(ParseDataModule.providesBouncerRepository(converter, bouncerApi));
  }
}
