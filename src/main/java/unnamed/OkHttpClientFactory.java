/*
 * Dagger factory that yields the OkHttpClient built by OAuthModule.INSTANCE from an OAuthConfig
 * and an OAuthInterceptor, both taken from providers on every get call.
 */
package unnamed;

import com.belranix.android.di.OAuthModule;

import io.wondrous.sns.oauth.OAuthInterceptor;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class OkHttpClientFactory implements Factory {
    private final Provider oauthConfigProvider;
    private final Provider interceptorProvider;

    public OkHttpClientFactory(Provider oauthConfigProvider, Provider interceptorProvider) {
        this.oauthConfigProvider = oauthConfigProvider;
        this.interceptorProvider = interceptorProvider;
    }

    @Override
    public OkHttpClient get() {
        // Raw provider values are cast to their expected types, and a mismatch raises
        // ClassCastException.
        return provideOkHttpClient(((OAuthConfig) oauthConfigProvider.get()), ((OAuthInterceptor) interceptorProvider.get()));
    }

    public static OkHttpClientFactory create(Provider oauthConfigProvider, Provider interceptorProvider) {
        return new OkHttpClientFactory(oauthConfigProvider, interceptorProvider);
    }

    public static OkHttpClient provideOkHttpClient(OAuthConfig oauthConfig, OAuthInterceptor oAuthInterceptor) {
        // checkNotNull turns a null result from the module into a NullPointerException, so get
        // never returns null.
        return (OkHttpClient) Preconditions.checkNotNull(OAuthModule.INSTANCE.providesOkHttpClient(oauthConfig, oAuthInterceptor));
    }
}
