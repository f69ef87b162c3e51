/*
 * A Dagger factory for the view model of a boost in progress. create captures six providers
 * without calling them. Each get() reads all six in constructor order and passes the values to
 * newInstance. Every call therefore builds a separate view model and asks every provider again.
 * newInstance also lets a caller who already holds the values build one directly.
 */
package unnamed;

import javax.inject.Provider;
import sns.match.boost.data.BoostRepository;
import sns.match.boost.progress.MatchBoostInProgressViewModel;
import sns.match.boost.tracking.BoostEventsRepository;
import sns.purchase.SnsPurchaseComponent;
import sns.purchase.SnsPurchaseTransactionUseCase;
import dagger.internal.Factory;
import io.wondrous.sns.util.SnsClock;

/**
 * Creates a new {@link MatchBoostInProgressViewModel} on each get().
 */
public final class MatchBoostInProgressPresenterFactory implements Factory<MatchBoostInProgressViewModel> {
    private final Provider<BoostRepository> boostRepositoryProvider;
    private final Provider<SnsClock> clockProvider;
    private final Provider<SnsPurchaseComponent> purchaseComponentProvider;
    private final Provider<SnsPurchaseTransactionUseCase> purchaseTransactionProvider;
    private final Provider<BoostEventsRepository> eventsRepositoryProvider;
    /**
     * A plain String provider. Its type says nothing of its meaning, so only its position here and
     * in newInstance pairs it with the view model's screen source argument.
     */
    private final Provider<String> screenSourceProvider;

    /**
     * Only stores the providers, so no dependency is resolved until get() runs.
     */
    public MatchBoostInProgressPresenterFactory(Provider<BoostRepository> boostRepositoryProvider, Provider<SnsClock> clockProvider, Provider<SnsPurchaseComponent> purchaseComponentProvider, Provider<SnsPurchaseTransactionUseCase> purchaseTransactionProvider, Provider<BoostEventsRepository> eventsRepositoryProvider, Provider<String> screenSourceProvider) {
        this.boostRepositoryProvider = boostRepositoryProvider;
        this.clockProvider = clockProvider;
        this.purchaseComponentProvider = purchaseComponentProvider;
        this.purchaseTransactionProvider = purchaseTransactionProvider;
        this.eventsRepositoryProvider = eventsRepositoryProvider;
        this.screenSourceProvider = screenSourceProvider;
    }

    public static MatchBoostInProgressPresenterFactory create(Provider<BoostRepository> boostRepositoryProvider, Provider<SnsClock> clockProvider, Provider<SnsPurchaseComponent> purchaseComponentProvider, Provider<SnsPurchaseTransactionUseCase> purchaseTransactionProvider, Provider<BoostEventsRepository> eventsRepositoryProvider, Provider<String> screenSourceProvider) {
        return new MatchBoostInProgressPresenterFactory(boostRepositoryProvider, clockProvider, purchaseComponentProvider, purchaseTransactionProvider, eventsRepositoryProvider, screenSourceProvider);
    }

    /**
     * The argument order mirrors the view model's constructor. Each of the six types appears once,
     * so passing arguments in the wrong order fails to compile rather than silently swapping
     * dependencies.
     */
    public static MatchBoostInProgressViewModel newInstance(BoostRepository boostRepository, SnsClock clock, SnsPurchaseComponent purchaseComponent, SnsPurchaseTransactionUseCase purchaseTransaction, BoostEventsRepository eventsRepository, String screenSource) {
        return new MatchBoostInProgressViewModel(boostRepository, clock, purchaseComponent, purchaseTransaction, eventsRepository, screenSource);
    }

    @Override
    public MatchBoostInProgressViewModel get() {
        // Java evaluates the arguments left to right. The boost repository is therefore obtained
        // first and the screen source last. If any provider throws, no view model is built and the
        // exception reaches the caller.
        return newInstance(boostRepositoryProvider.get(), clockProvider.get(), purchaseComponentProvider.get(), purchaseTransactionProvider.get(), eventsRepositoryProvider.get(), screenSourceProvider.get());
    }
}
