/*
 * Dagger factory that builds a new TmgVerificationRepository on each get() from the verification
 * API, host API and config repository given by three providers.
 */
package unnamed;

import com.selvetor.verification.api.VerificationHostApi;
import com.selvetor.verification.zoom.TmgVerificationRepository;

import io.wondrous.sns.api.tmg.verification.TmgVerificationApi;
import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class TmgVerificationRepositoryFactory implements Factory {

    /**
     * The providers are raw types and get() casts each result, so a provider bound to the wrong
     * type fails with ClassCastException at get() time.
     */
    private final Provider apiProvider;
    private final Provider hostApiProvider;
    private final Provider repositoryProvider;

    public TmgVerificationRepositoryFactory(Provider apiProvider, Provider hostApiProvider, Provider repositoryProvider) {
        this.apiProvider = apiProvider;
        this.hostApiProvider = hostApiProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static TmgVerificationRepositoryFactory create(Provider apiProvider, Provider hostApiProvider, Provider repositoryProvider) {
        return new TmgVerificationRepositoryFactory(apiProvider, hostApiProvider, repositoryProvider);
    }

    /**
     * Can be called directly with already resolved dependencies, bypassing the providers.
     */
    public static TmgVerificationRepository provideRepository(TmgVerificationApi api, VerificationHostApi hostApi, ConfigRepository configRepository) {
        return new TmgVerificationRepository(api, hostApi, configRepository);
    }

    @Override
    public TmgVerificationRepository get() {
        // The providers are queried in argument order: API, then host API, then config.
        return provideRepository(
                (TmgVerificationApi) apiProvider.get(),
                (VerificationHostApi) hostApiProvider.get(),
                (ConfigRepository) repositoryProvider.get());
    }
}
