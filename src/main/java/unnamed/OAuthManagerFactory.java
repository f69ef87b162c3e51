/*
 * Dagger factory that builds an OAuthManager through OAuthModule.INSTANCE. Each get() call takes
 * the OAuthInterceptor from the held provider and returns whatever the module produces for it.
 */
package unnamed;

import com.belranix.android.di.OAuthModule;

import io.wondrous.sns.OAuthManager;
import io.wondrous.sns.oauth.OAuthInterceptor;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class OAuthManagerFactory implements Factory {

    private final Provider provider;

    public OAuthManagerFactory(Provider provider) {
        this.provider = provider;
    }

    public static OAuthManagerFactory create(Provider provider) {
        return new OAuthManagerFactory(provider);
    }

    /**
     * Needs no factory instance; checkNotNullFromProvides throws NullPointerException when the
     * module returns null.
     */
    public static OAuthManager provideOAuthManager(OAuthInterceptor oAuthInterceptor) {
        // The module result passes through Preconditions.checkNotNullFromProvides before it is
        // returned.
        return (OAuthManager) Preconditions.checkNotNullFromProvides(OAuthModule.INSTANCE.providesOAuthManager(oAuthInterceptor));
    }

    @Override
    public OAuthManager get() {
        return provideOAuthManager((OAuthInterceptor) provider.get());
    }
}
