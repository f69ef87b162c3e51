/*
 * Builds the notification view model on each get. It pulls the current fragment and view model
 * factory from their providers and hands both to
 * VipNotificationModule.providesNotificationViewModel.
 */
package sns.vip.notification;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import unnamed.ViewModelFactory;

/**
 * Provides the notification screen's view model, held by the fragment's view model store.
 */
public final class NotificationViewModelProvider implements Factory<VipNotificationViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory> factoryProvider;

  public NotificationViewModelProvider(Provider<Fragment> fragmentProvider, Provider<ViewModelFactory> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public VipNotificationViewModel get() {
    // Both providers are read on every call, so each call uses whatever fragment and factory they
    // yield at that moment.
    return provide(fragmentProvider.get(), factoryProvider.get());
  }

  public static NotificationViewModelProvider create(Provider<Fragment> fragmentProvider, Provider<ViewModelFactory> factoryProvider) {
    return new NotificationViewModelProvider(fragmentProvider, factoryProvider);
  }

  public static VipNotificationViewModel provide(Fragment fragment, ViewModelFactory factory) {
    // A null result throws instead of being injected.
    return Preconditions.checkNotNullFromProvides(VipNotificationModule.providesNotificationViewModel(fragment, factory));
  }
}
