/*
 * Dagger factory that builds a FaceMaskRepository through ParseDataModule, taking the face mask
 * API and the converter from their providers each time get is called. The create method wraps the
 * providers into a factory. The static proxy method passes ready instances straight to the module
 * and skips the null check.
 */
package io.wondrous.sns.data.parse.di;

import io.wondrous.sns.api.parse.ParseFaceMaskApi;
import io.wondrous.sns.data.FaceMaskRepository;
import io.wondrous.sns.data.parse.converters.ParseConverter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParseDataModule_ProvidesFaceMasRepositoryFactory implements Factory<FaceMaskRepository> {

    private final Provider<ParseFaceMaskApi> faceMaskApiProvider;
    private final Provider<ParseConverter> converterProvider;

    public ParseDataModule_ProvidesFaceMasRepositoryFactory(Provider<ParseFaceMaskApi> faceMaskApiProvider,
            Provider<ParseConverter> converterProvider) {
        this.faceMaskApiProvider = faceMaskApiProvider;
        this.converterProvider = converterProvider;
    }

    @Override
    public FaceMaskRepository get() {
        // Both provider values are fetched again on every call. A null repository from the module
        // is rejected with the given message rather than returned.
        return Preconditions.checkNotNull(ParseDataModule.providesFaceMasRepository(faceMaskApiProvider.get(), converterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FaceMaskRepository> create(Provider<ParseFaceMaskApi> faceMaskApiProvider,
            Provider<ParseConverter> converterProvider) {
        return new ParseDataModule_ProvidesFaceMasRepositoryFactory(faceMaskApiProvider, converterProvider);
    }

    public static FaceMaskRepository proxyProvidesFaceMasRepository(ParseFaceMaskApi faceMaskApi, ParseConverter converter) {
        return ParseDataModule.providesFaceMasRepository(faceMaskApi, converter);
    }
}
