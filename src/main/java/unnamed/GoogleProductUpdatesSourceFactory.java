/*
 * Builds the product-loading use case for dependency injection: get() asks the provider for a page
 * use case and hands it to newInstance, so each call builds a fresh use case over whatever page
 * use case the provider returns.
 */
package unnamed;

import javax.inject.Provider;
import sns.payments.data.google.internal.LoadProductsPageUseCase;
import sns.payments.data.google.internal.LoadProductsUseCase;
import dagger.internal.Factory;

/**
 * Creates a new {@link LoadProductsUseCase} over the paged product loading on each get().
 */
public final class GoogleProductUpdatesSourceFactory implements Factory<LoadProductsUseCase> {
    /**
     * Asked once per get(); whether the page use case is shared or new each time depends on how
     * the provider is bound.
     */
    private final Provider<LoadProductsPageUseCase> pageUseCaseProvider;

    public GoogleProductUpdatesSourceFactory(Provider<LoadProductsPageUseCase> pageUseCaseProvider) {
        this.pageUseCaseProvider = pageUseCaseProvider;
    }

    public static GoogleProductUpdatesSourceFactory create(Provider<LoadProductsPageUseCase> pageUseCaseProvider) {
        return new GoogleProductUpdatesSourceFactory(pageUseCaseProvider);
    }

    /**
     * Builds the use case straight from a page use case, with no provider involved; get() goes
     * through here.
     */
    public static LoadProductsUseCase newInstance(LoadProductsPageUseCase pageUseCase) {
        return new LoadProductsUseCase(pageUseCase);
    }

    @Override
    public LoadProductsUseCase get() {
        return newInstance(pageUseCaseProvider.get());
    }
}
