/*
 * Supplies a BouncersActivityViewModel by fetching the host activity and an assisted view-model
 * factory from their providers and passing both to
 * Bouncers.Module.providesBouncersActivityViewModel. The get() method is the provider path. The
 * static create() and providesBouncersActivityViewModel let a caller either wire providers or pass
 * ready values directly.
 */
package io.wondrous.sns.bouncers.di;

import androidx.fragment.app.FragmentActivity;

import com.selvetor.di.viewmodel.AssistedViewModelFactory;

import io.wondrous.sns.bouncers.BouncersActivityViewModel;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Bouncers_Module_ProvidesBouncersActivityViewModelFactory implements Factory<BouncersActivityViewModel> {
  private final Provider<FragmentActivity> activityProvider;

  private final Provider<AssistedViewModelFactory<BouncersActivityViewModel>> factoryProvider;

  public Bouncers_Module_ProvidesBouncersActivityViewModelFactory(
      Provider<FragmentActivity> activityProvider,
      Provider<AssistedViewModelFactory<BouncersActivityViewModel>> factoryProvider) {
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public BouncersActivityViewModel get() {
    // Both providers are resolved on every call, the activity first and then the factory. The
    // result is not cached, so each call goes through the module method again.
    return providesBouncersActivityViewModel(activityProvider.get(), factoryProvider.get());
  }

  public static Bouncers_Module_ProvidesBouncersActivityViewModelFactory create(
      Provider<FragmentActivity> activityProvider,
      Provider<AssistedViewModelFactory<BouncersActivityViewModel>> factoryProvider) {
    return new Bouncers_Module_ProvidesBouncersActivityViewModelFactory(activityProvider, factoryProvider);
  }

  public static BouncersActivityViewModel providesBouncersActivityViewModel(
      FragmentActivity activity,
      AssistedViewModelFactory<BouncersActivityViewModel> factory) {
    // A null from the module method raises a NullPointerException with this message, so a missing
    // view model fails here instead of reaching the fragment.
    return Preconditions.checkNotNull(Bouncers.Module.providesBouncersActivityViewModel(activity, factory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
