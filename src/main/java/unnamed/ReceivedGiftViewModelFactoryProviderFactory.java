/*
 * Dagger factory for ReceivedGiftViewModel: get() pulls the args, the profile repository and the
 * gifts repository from their providers and passes them to the view model's constructor. No
 * instance is kept, so each get() builds a separate view model, and any scoping must come from
 * whoever calls it.
 */
package unnamed;

import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.SnsProfileRepository;

import javax.inject.Provider;

import sns.bingo.receivedgift.ReceivedGiftInfoArgs;
import sns.bingo.receivedgift.ReceivedGiftViewModel;
import dagger.internal.Factory;

/**
 * Creates a new {@link ReceivedGiftViewModel} from the arguments and the profile and gifts
 * repositories on each get().
 */
public final class ReceivedGiftViewModelFactoryProviderFactory implements Factory<ReceivedGiftViewModel> {
    /**
     * Each of the three providers is resolved lazily inside get(), never at construction.
     */
    private final Provider<ReceivedGiftInfoArgs> argsProvider;
    private final Provider<SnsProfileRepository> profileRepositoryProvider;
    private final Provider<GiftsRepository> giftsRepositoryProvider;

    public ReceivedGiftViewModelFactoryProviderFactory(Provider<ReceivedGiftInfoArgs> argsProvider,
            Provider<SnsProfileRepository> profileRepositoryProvider, Provider<GiftsRepository> giftsRepositoryProvider) {
        this.argsProvider = argsProvider;
        this.profileRepositoryProvider = profileRepositoryProvider;
        this.giftsRepositoryProvider = giftsRepositoryProvider;
    }

    public static ReceivedGiftViewModelFactoryProviderFactory create(Provider<ReceivedGiftInfoArgs> argsProvider,
            Provider<SnsProfileRepository> profileRepositoryProvider, Provider<GiftsRepository> giftsRepositoryProvider) {
        return new ReceivedGiftViewModelFactoryProviderFactory(argsProvider, profileRepositoryProvider, giftsRepositoryProvider);
    }

    /**
     * Calls the constructor directly with no null check, for callers that already hold the
     * dependencies.
     */
    public static ReceivedGiftViewModel newInstance(ReceivedGiftInfoArgs args, SnsProfileRepository profileRepository,
            GiftsRepository giftsRepository) {
        return new ReceivedGiftViewModel(args, profileRepository, giftsRepository);
    }

    @Override
    public ReceivedGiftViewModel get() {
        // The providers are read left to right: args first, then the profile repository, then the
        // gifts repository.
        return newInstance(argsProvider.get(), profileRepositoryProvider.get(), giftsRepositoryProvider.get());
    }
}
