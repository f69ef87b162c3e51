/*
 * Dagger factory that builds MyStreamerSubscriptionsViewModel from a subscriptions repository and
 * a config repository. get resolves both providers and calls newInstance, and create wraps the two
 * providers in a new factory.
 */
package unnamed;

import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;

import sns.live.subs.data.SubscriptionsRepository;
import sns.live.subs.subscriptions.MyStreamerSubscriptionsViewModel;
import dagger.internal.Factory;

public final class MyStreamerSubscriptionsViewModelFactory
    implements Factory<MyStreamerSubscriptionsViewModel> {
  private final Provider<ConfigRepository> configRepository;

  private final Provider<SubscriptionsRepository> subscriptionsRepository;

  /**
   * Takes the subscriptions provider first, the reverse of the field order; create uses the same
   * order.
   */
  public MyStreamerSubscriptionsViewModelFactory(Provider<SubscriptionsRepository> subscriptionsRepository,
      Provider<ConfigRepository> configRepository) {
    this.subscriptionsRepository = subscriptionsRepository;
    this.configRepository = configRepository;
  }

  @Override
  public MyStreamerSubscriptionsViewModel get() {
    // newInstance constructs a new view model, so each call returns a distinct instance.
    return newInstance(subscriptionsRepository.get(), configRepository.get());
  }

  public static MyStreamerSubscriptionsViewModelFactory create(
      Provider<SubscriptionsRepository> subscriptionsRepository,
      Provider<ConfigRepository> configRepository) {
    return new MyStreamerSubscriptionsViewModelFactory(subscriptionsRepository, configRepository);
  }

  public static MyStreamerSubscriptionsViewModel newInstance(
      SubscriptionsRepository subscriptionsRepository, ConfigRepository configRepository) {
    return new MyStreamerSubscriptionsViewModel(subscriptionsRepository, configRepository);
  }
}
