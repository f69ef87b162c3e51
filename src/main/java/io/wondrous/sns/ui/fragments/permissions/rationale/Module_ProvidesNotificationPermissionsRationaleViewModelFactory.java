/*
 * Supplies a NotificationPermissionsViewModel to Dagger by taking a Fragment and a
 * ViewModelFactory from two providers and handing them to
 * Module.providesNotificationPermissionsRationaleViewModel. Both providers are read again on every
 * get(), so this class keeps no instance between calls. The static helper runs the same module
 * call on arguments that are already resolved.
 */
package io.wondrous.sns.ui.fragments.permissions.rationale;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Module_ProvidesNotificationPermissionsRationaleViewModelFactory implements Factory<NotificationPermissionsViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<NotificationPermissionsViewModel>> factoryProvider;

  public Module_ProvidesNotificationPermissionsRationaleViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<NotificationPermissionsViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public NotificationPermissionsViewModel get() {
    // The fragment is resolved before the factory, and each call returns whatever the module
    // method builds for that pair.
    return providesNotificationPermissionsRationaleViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static Module_ProvidesNotificationPermissionsRationaleViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<NotificationPermissionsViewModel>> factoryProvider) {
    return new Module_ProvidesNotificationPermissionsRationaleViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static NotificationPermissionsViewModel providesNotificationPermissionsRationaleViewModel(
      Fragment fragment, ViewModelFactory<NotificationPermissionsViewModel> factory) {
    // A null result from the module becomes a NullPointerException here, so the injection site
    // never receives null.
    return Preconditions.checkNotNull(Module.providesNotificationPermissionsRationaleViewModel(fragment, factory));
  }
}
