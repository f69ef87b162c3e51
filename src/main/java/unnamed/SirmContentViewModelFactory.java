/*
 * Dagger factory for SirmContentViewModel. Each get call pulls an id, a position and an updates
 * use case from the three providers and passes them to newInstance, so every call builds a new
 * view model.
 */
package unnamed;

import dagger.internal.Factory;

import javax.inject.Provider;

import sns.payments.data.PaymentProductUpdatesUseCase;
import sns.payments.offers.sirm.SirmContentViewModel;

public final class SirmContentViewModelFactory implements Factory<SirmContentViewModel> {
  private final Provider sirmIdProvider;

  private final Provider positionProvider;

  private final Provider useCaseProvider;

  public SirmContentViewModelFactory(
      Provider sirmIdProvider,
      Provider positionProvider,
      Provider useCaseProvider) {
    this.sirmIdProvider = sirmIdProvider;
    this.positionProvider = positionProvider;
    this.useCaseProvider = useCaseProvider;
  }

  public static SirmContentViewModelFactory create(
      Provider sirmIdProvider,
      Provider positionProvider,
      Provider useCaseProvider) {
    return new SirmContentViewModelFactory(sirmIdProvider, positionProvider, useCaseProvider);
  }

  public static SirmContentViewModel newInstance(
      String sirmId, int position, PaymentProductUpdatesUseCase updatesUseCase) {
    return new SirmContentViewModel(sirmId, position, updatesUseCase);
  }

  @Override
  public SirmContentViewModel get() {
    // The raw providers are cast here. A provider yielding another type fails with
    // ClassCastException, and a null position fails with NullPointerException, at this point.
    return newInstance((String) sirmIdProvider.get(), ((Integer) positionProvider.get()).intValue(), (PaymentProductUpdatesUseCase) useCaseProvider.get());
  }
}
