/*
 * Supplies GooglePaymentsViewModel instances to Dagger. The three providers are stored at
 * construction, and each get() pulls one value from each of them and passes the three to
 * newInstance in constructor order. create() and the constructor are two equal ways to build the
 * factory. newInstance lets a caller that already holds the three values build the view model
 * without any providers. The factory keeps no state besides the providers, and it asks them for
 * nothing until get() runs.
 */
package unnamed;

import javax.inject.Provider;
import sns.economy.usecase.GetBalanceInfoUseCase;
import sns.economy.usecase.GetBalanceUseCase;
import sns.payments.google.recharge.GooglePaymentsViewModel;
import sns.payments.google.recharge.datasource.PaymentsDataSource;
import dagger.internal.Factory;

/**
 * Creates a new {@link GooglePaymentsViewModel}, the view model of the products list, on each get().
 */
public final class PaymentsListPresenterFactory implements Factory<GooglePaymentsViewModel> {
    private final Provider<PaymentsDataSource.Factory> productsDataSourceFactoryProvider;
    private final Provider<GetBalanceUseCase> balanceUseCaseProvider;
    private final Provider<GetBalanceInfoUseCase> getBalanceInfoUseCaseProvider;

    public PaymentsListPresenterFactory(Provider<PaymentsDataSource.Factory> productsDataSourceFactoryProvider, Provider<GetBalanceUseCase> balanceUseCaseProvider, Provider<GetBalanceInfoUseCase> getBalanceInfoUseCaseProvider) {
        this.productsDataSourceFactoryProvider = productsDataSourceFactoryProvider;
        this.balanceUseCaseProvider = balanceUseCaseProvider;
        this.getBalanceInfoUseCaseProvider = getBalanceInfoUseCaseProvider;
    }

    public static PaymentsListPresenterFactory create(Provider<PaymentsDataSource.Factory> productsDataSourceFactoryProvider, Provider<GetBalanceUseCase> balanceUseCaseProvider, Provider<GetBalanceInfoUseCase> getBalanceInfoUseCaseProvider) {
        return new PaymentsListPresenterFactory(productsDataSourceFactoryProvider, balanceUseCaseProvider, getBalanceInfoUseCaseProvider);
    }

    public static GooglePaymentsViewModel newInstance(PaymentsDataSource.Factory productsDataSourceFactory, GetBalanceUseCase balanceUseCase, GetBalanceInfoUseCase getBalanceInfoUseCase) {
        return new GooglePaymentsViewModel(productsDataSourceFactory, balanceUseCase, getBalanceInfoUseCase);
    }

    @Override
    public GooglePaymentsViewModel get() {
        // The providers are called in argument order on every call; whether repeated calls return
        // the same objects depends on their bindings, not on this class.
        return newInstance(productsDataSourceFactoryProvider.get(), balanceUseCaseProvider.get(), getBalanceInfoUseCaseProvider.get());
    }
}
