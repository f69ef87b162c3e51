/*
 * Builds an SnsBingoViewModel from bingo arguments and a bingo repository. get() reads each of the
 * two providers once, arguments first, and passes both values to the static newInstance, so code
 * that already holds the values can skip the providers; create() only wraps the constructor.
 */
package unnamed;

import io.wondrous.sns.data.BingoRepository;

import javax.inject.Provider;

import sns.bingo.SnsBingoArgs;
import sns.bingo.SnsBingoViewModel;
import dagger.internal.Factory;

/**
 * Creates a new {@link SnsBingoViewModel} from the arguments and the bingo repository on each
 * get().
 */
public final class ViewModelFactoryProviderFactory implements Factory<SnsBingoViewModel> {
    /**
     * Both providers are stored unread, so nothing is fetched until get() runs.
     */
    private final Provider<SnsBingoArgs> argsProvider;
    private final Provider<BingoRepository> bingoRepositoryProvider;

    public ViewModelFactoryProviderFactory(Provider<SnsBingoArgs> argsProvider, Provider<BingoRepository> bingoRepositoryProvider) {
        this.argsProvider = argsProvider;
        this.bingoRepositoryProvider = bingoRepositoryProvider;
    }

    public static ViewModelFactoryProviderFactory create(Provider<SnsBingoArgs> argsProvider, Provider<BingoRepository> bingoRepositoryProvider) {
        return new ViewModelFactoryProviderFactory(argsProvider, bingoRepositoryProvider);
    }

    public static SnsBingoViewModel newInstance(SnsBingoArgs args, BingoRepository bingoRepository) {
        return new SnsBingoViewModel(args, bingoRepository);
    }

    @Override
    public SnsBingoViewModel get() {
        return newInstance(argsProvider.get(), bingoRepositoryProvider.get());
    }
}
