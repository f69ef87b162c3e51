/*
 * Dagger factory, declared as AdsApiClientFactory, that produces a TmgAdsApiClient through
 * TmgAdsModule.INSTANCE from a ServerConfiguration and an HttpLoggingInterceptor. get reads both
 * providers each time and passes them to provideClient, while create only wraps the providers.
 */
package unnamed;

import com.belranix.android.connector.serverconfiguration.ServerConfiguration;
import com.belranix.android.di.TmgAdsModule;
import com.lantabex.ads.api.TmgAdsApiClient;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

final class AdsApiClientFactory implements Factory {
    private final Provider configurationProvider;
    private final Provider loggingInterceptorProvider;

    public AdsApiClientFactory(Provider configurationProvider, Provider loggingInterceptorProvider) {
        this.configurationProvider = configurationProvider;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
    }

    @Override
    public TmgAdsApiClient get() {
        // Raw provider values are cast to the parameter types, and a mismatch raises
        // ClassCastException here.
        return provideClient((ServerConfiguration) configurationProvider.get(), (HttpLoggingInterceptor) loggingInterceptorProvider.get());
    }

    public static AdsApiClientFactory create(Provider configurationProvider, Provider loggingInterceptorProvider) {
        return new AdsApiClientFactory(configurationProvider, loggingInterceptorProvider);
    }

    public static TmgAdsApiClient provideClient(ServerConfiguration configuration, HttpLoggingInterceptor loggingInterceptor) {
        // A null client from the module is rejected with a NullPointerException.
        return (TmgAdsApiClient) Preconditions.checkNotNull(TmgAdsModule.INSTANCE.provideTmgAdsClient(configuration, loggingInterceptor));
    }
}
