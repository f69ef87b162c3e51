/*
 * Dagger factory that holds one provider for each constructor argument of
 * WebVerificationRepository: the config repository, the OAuth interceptor, the verification API
 * and the host API. get() asks all four providers and passes their values to newInstance, which
 * calls the constructor. Generated code can use the static create and newInstance to build the
 * factory or the repository directly. Nothing is cached, so each call asks every provider again.
 */
package unnamed;

import com.selvetor.verification.api.VerificationHostApi;
import com.selvetor.verification.web.repository.WebVerificationRepository;
import io.wondrous.sns.api.tmg.verification.TmgVerificationApi;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.oauth.OAuthInterceptor;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Creates a new {@link WebVerificationRepository} on each get().
 */
public final class VerificationRepositoryFactory implements Factory<WebVerificationRepository> {
    private final Provider<ConfigRepository> configRepositoryProvider;
    private final Provider<OAuthInterceptor> oAuthInterceptorProvider;
    private final Provider<TmgVerificationApi> apiProvider;
    private final Provider<VerificationHostApi> hostApiProvider;

    /**
     * The providers are stored as given, and none is called until get().
     */
    public VerificationRepositoryFactory(Provider<ConfigRepository> configRepositoryProvider, Provider<OAuthInterceptor> oAuthInterceptorProvider, Provider<TmgVerificationApi> apiProvider, Provider<VerificationHostApi> hostApiProvider) {
        this.configRepositoryProvider = configRepositoryProvider;
        this.oAuthInterceptorProvider = oAuthInterceptorProvider;
        this.apiProvider = apiProvider;
        this.hostApiProvider = hostApiProvider;
    }

    public static VerificationRepositoryFactory create(Provider<ConfigRepository> configRepositoryProvider, Provider<OAuthInterceptor> oAuthInterceptorProvider, Provider<TmgVerificationApi> apiProvider, Provider<VerificationHostApi> hostApiProvider) {
        return new VerificationRepositoryFactory(configRepositoryProvider, oAuthInterceptorProvider, apiProvider, hostApiProvider);
    }

    public static WebVerificationRepository newInstance(ConfigRepository configRepository, OAuthInterceptor oAuthInterceptor, TmgVerificationApi api, VerificationHostApi hostApi) {
        return new WebVerificationRepository(configRepository, oAuthInterceptor, api, hostApi);
    }

    @Override
    public WebVerificationRepository get() {
        // Java evaluates the arguments left to right, so the providers are asked in the order they
        // are declared.
        return newInstance(configRepositoryProvider.get(), oAuthInterceptorProvider.get(), apiProvider.get(), hostApiProvider.get());
    }
}
