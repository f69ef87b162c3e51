/*
 * Builds DateNightGiftCardsViewModel objects from a NextDateRepository and an RxTransformer: get
 * pulls one of each from the stored providers and passes them to newInstance, which calls the
 * constructor.
 */
package io.wondrous.sns.nextdate.datenight.giftcards;

import io.wondrous.sns.data.NextDateRepository;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * A {@link Factory} generated for {@link DateNightGiftCardsViewModel}.
 *
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DateNightGiftCardsViewModel_Factory implements Factory<DateNightGiftCardsViewModel> {
  private final Provider<NextDateRepository> repositoryProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  public DateNightGiftCardsViewModel_Factory(Provider<NextDateRepository> repositoryProvider,
      Provider<RxTransformer> rxTransformerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.rxTransformerProvider = rxTransformerProvider;
  }

  @Override
  public DateNightGiftCardsViewModel get() {
    // The providers are queried on every call rather than once at construction, and newInstance
    // always uses new, so each get returns a distinct view model.
    return newInstance(repositoryProvider.get(), rxTransformerProvider.get());
  }

  public static DateNightGiftCardsViewModel_Factory create(
      Provider<NextDateRepository> repositoryProvider, Provider<RxTransformer> rxTransformerProvider) {
    return new DateNightGiftCardsViewModel_Factory(repositoryProvider, rxTransformerProvider);
  }

  // Static, so code that already holds a repository and transformer can build the view model
  // without any provider.
  public static DateNightGiftCardsViewModel newInstance(NextDateRepository repository,
      RxTransformer rxTransformer) {
    return new DateNightGiftCardsViewModel(repository, rxTransformer);
  }
}
