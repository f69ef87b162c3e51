/*
 * Dagger factory for NewTmgAdsConfigRepository. get takes a TmgApiLibrary from the injected
 * provider and passes it to the static provideAdsConfigRepository, which delegates to
 * TmgAdsModule.INSTANCE.
 */
package unnamed;

import com.belranix.android.di.TmgAdsModule;
import com.lantabex.ads.config.api.NewTmgAdsConfigRepository;

import io.wondrous.sns.api.tmg.TmgApiLibrary;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class TmgAdsConfigRepositoryFactory implements Factory {
    private final Provider<TmgApiLibrary> tmgApiLibraryProvider;

    public TmgAdsConfigRepositoryFactory(Provider<TmgApiLibrary> provider) {
        this.tmgApiLibraryProvider = provider;
    }

    public static TmgAdsConfigRepositoryFactory create(Provider<TmgApiLibrary> provider) {
        return new TmgAdsConfigRepositoryFactory(provider);
    }

    public static NewTmgAdsConfigRepository provideAdsConfigRepository(TmgApiLibrary tmgApiLibrary) {
        // checkNotNull turns a null repository from the module into a NullPointerException instead
        // of returning it.
        return (NewTmgAdsConfigRepository) Preconditions.checkNotNull(TmgAdsModule.INSTANCE.providesNewTmgAdsConfigRepository(tmgApiLibrary));
    }

    @Override
    public NewTmgAdsConfigRepository get() {
        // Each call queries the provider and the module again, because this factory keeps no
        // cached repository.
        return provideAdsConfigRepository((TmgApiLibrary) this.tmgApiLibraryProvider.get());
    }
}
