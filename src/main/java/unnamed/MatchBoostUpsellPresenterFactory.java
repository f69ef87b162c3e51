/*
 * A Dagger factory for the boost upsell view model. create captures six providers without calling
 * them. Each get() reads all six in constructor order and passes the values to newInstance. Every
 * call therefore yields a separate view model and asks each provider again. newInstance serves
 * callers who already hold the values.
 */
package unnamed;

import javax.inject.Provider;
import sns.economy.usecase.GetBalanceUseCase;
import sns.match.boost.data.BoostRepository;
import sns.match.boost.tracking.BoostEventsRepository;
import sns.match.boost.upsell.MatchBoostUpsellViewModel;
import sns.purchase.SnsPurchaseComponent;
import sns.purchase.SnsPurchaseTransactionUseCase;
import dagger.internal.Factory;

/**
 * Creates a new {@link MatchBoostUpsellViewModel} on each get().
 */
public final class MatchBoostUpsellPresenterFactory implements Factory<MatchBoostUpsellViewModel> {
    /**
     * The balance use case takes the slot the clock holds in the in-progress factory; the other
     * five dependencies are the same in both.
     */
    private final Provider<GetBalanceUseCase> balanceUseCaseProvider;
    private final Provider<BoostRepository> boostRepositoryProvider;
    private final Provider<SnsPurchaseComponent> purchaseComponentProvider;
    private final Provider<SnsPurchaseTransactionUseCase> purchaseTransactionProvider;
    private final Provider<BoostEventsRepository> eventsRepositoryProvider;
    /**
     * A plain String provider. Only its position, last here and last in newInstance, ties it to
     * the view model's screen source argument.
     */
    private final Provider<String> screenSourceProvider;

    /**
     * Only stores the providers; none is called until get().
     */
    public MatchBoostUpsellPresenterFactory(Provider<GetBalanceUseCase> balanceUseCaseProvider, Provider<BoostRepository> boostRepositoryProvider, Provider<SnsPurchaseComponent> purchaseComponentProvider, Provider<SnsPurchaseTransactionUseCase> purchaseTransactionProvider, Provider<BoostEventsRepository> eventsRepositoryProvider, Provider<String> screenSourceProvider) {
        this.balanceUseCaseProvider = balanceUseCaseProvider;
        this.boostRepositoryProvider = boostRepositoryProvider;
        this.purchaseComponentProvider = purchaseComponentProvider;
        this.purchaseTransactionProvider = purchaseTransactionProvider;
        this.eventsRepositoryProvider = eventsRepositoryProvider;
        this.screenSourceProvider = screenSourceProvider;
    }

    public static MatchBoostUpsellPresenterFactory create(Provider<GetBalanceUseCase> balanceUseCaseProvider, Provider<BoostRepository> boostRepositoryProvider, Provider<SnsPurchaseComponent> purchaseComponentProvider, Provider<SnsPurchaseTransactionUseCase> purchaseTransactionProvider, Provider<BoostEventsRepository> eventsRepositoryProvider, Provider<String> screenSourceProvider) {
        return new MatchBoostUpsellPresenterFactory(balanceUseCaseProvider, boostRepositoryProvider, purchaseComponentProvider, purchaseTransactionProvider, eventsRepositoryProvider, screenSourceProvider);
    }

    /**
     * The parameter order follows the view model's constructor. All six types differ, so
     * misordered arguments fail to compile instead of swapping dependencies.
     */
    public static MatchBoostUpsellViewModel newInstance(GetBalanceUseCase balanceUseCase, BoostRepository boostRepository, SnsPurchaseComponent purchaseComponent, SnsPurchaseTransactionUseCase purchaseTransaction, BoostEventsRepository eventsRepository, String screenSource) {
        return new MatchBoostUpsellViewModel(balanceUseCase, boostRepository, purchaseComponent, purchaseTransaction, eventsRepository, screenSource);
    }

    @Override
    public MatchBoostUpsellViewModel get() {
        // Arguments are evaluated left to right, so the balance use case is obtained first and the
        // screen source last. If any provider throws, no view model is built and the exception
        // reaches the caller.
        return newInstance(balanceUseCaseProvider.get(), boostRepositoryProvider.get(), purchaseComponentProvider.get(), purchaseTransactionProvider.get(), eventsRepositoryProvider.get(), screenSourceProvider.get());
    }
}
