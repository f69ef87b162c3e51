/*
 * Dagger factory that builds an ads config repository from a provider of config holders. Each
 * get() asks the provider for the holders again and wraps them in a new repository, so nothing is
 * cached here; create and newInstance let generated code build the factory or the repository
 * directly.
 */
package unnamed;

import com.belranix.android.activityfeatures.adwhirl.AdConfigHolders;
import com.belranix.android.activityfeatures.adwhirl.BelranixAdsConfigRepository;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class AdsConfigRepositoryFactory implements Factory {
    private final Provider holdersProvider;

    public AdsConfigRepositoryFactory(Provider holdersProvider) {
        this.holdersProvider = holdersProvider;
    }

    public static AdsConfigRepositoryFactory create(Provider holdersProvider) {
        return new AdsConfigRepositoryFactory(holdersProvider);
    }

    public static BelranixAdsConfigRepository newInstance(AdConfigHolders holders) {
        return new BelranixAdsConfigRepository(holders);
    }

    @Override
    public BelranixAdsConfigRepository get() {
        return newInstance((AdConfigHolders) holdersProvider.get());
    }
}
