/*
 * A Dagger factory for the moments repository. It holds providers for the moments API and the DAO,
 * and on each get() resolves both and builds a new TmgMomentsRepository. The repository is not
 * cached here.
 */
package unnamed;

import javax.inject.Provider;
import sns.data.db.moments.MomentsDao;
import sns.moments.api.tmg.TmgMomentsApi;
import sns.moments.data.tmg.TmgMomentsRepository;
import dagger.internal.Factory;

/**
 * Creates a new {@link TmgMomentsRepository} on each get().
 */
public final class MomentsRepositoryFactory implements Factory<TmgMomentsRepository> {
    private final Provider<TmgMomentsApi> apiProvider;
    private final Provider<MomentsDao> momentsDaoProvider;

    public MomentsRepositoryFactory(Provider<TmgMomentsApi> apiProvider, Provider<MomentsDao> momentsDaoProvider) {
        this.apiProvider = apiProvider;
        this.momentsDaoProvider = momentsDaoProvider;
    }

    public static MomentsRepositoryFactory create(Provider<TmgMomentsApi> apiProvider, Provider<MomentsDao> momentsDaoProvider) {
        return new MomentsRepositoryFactory(apiProvider, momentsDaoProvider);
    }

    /**
     * Builds the repository directly from ready values, with no provider lookups.
     */
    public static TmgMomentsRepository newInstance(TmgMomentsApi api, MomentsDao momentsDao) {
        return new TmgMomentsRepository(api, momentsDao);
    }

    @Override
    public TmgMomentsRepository get() {
        // The API is resolved before the DAO, so a failing API provider stops the DAO lookup.
        return newInstance(apiProvider.get(), momentsDaoProvider.get());
    }
}
