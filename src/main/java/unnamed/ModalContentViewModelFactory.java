/*
 * Dagger factory for ModalContentViewModel: each get() asks all three providers for a value and
 * builds a new model from them. The static create builds the factory from providers, and
 * newInstance builds the model straight from plain values.
 */
package unnamed;

import javax.inject.Provider;

import sns.payments.data.PaymentProductUpdatesUseCase;
import sns.payments.offers.modal.ModalContentViewModel;
import dagger.internal.Factory;

public final class ModalContentViewModelFactory implements Factory<ModalContentViewModel> {
  private final Provider<String> textProvider;

  private final Provider<Integer> indexProvider;

  private final Provider<PaymentProductUpdatesUseCase> useCaseProvider;

  public ModalContentViewModelFactory(
      Provider<String> textProvider,
      Provider<Integer> indexProvider,
      Provider<PaymentProductUpdatesUseCase> useCaseProvider) {
    this.textProvider = textProvider;
    this.indexProvider = indexProvider;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public ModalContentViewModel get() {
    // The Integer from indexProvider is unboxed into newInstance's int parameter, so a null from
    // that provider throws NullPointerException.
    return newInstance(textProvider.get(), indexProvider.get(), useCaseProvider.get());
  }

  public static ModalContentViewModelFactory create(
      Provider<String> textProvider,
      Provider<Integer> indexProvider,
      Provider<PaymentProductUpdatesUseCase> useCaseProvider) {
    return new ModalContentViewModelFactory(textProvider, indexProvider, useCaseProvider);
  }

  public static ModalContentViewModel newInstance(String text, int index, PaymentProductUpdatesUseCase useCase) {
    return new ModalContentViewModel(text, index, useCase);
  }
}
