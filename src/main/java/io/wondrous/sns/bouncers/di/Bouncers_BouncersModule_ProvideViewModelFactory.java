/*
 * Supplies a BouncersViewModel by handing a Fragment and a typed ViewModelFactory to the static
 * Bouncers.BouncersModule.provideViewModel. The two values come from the providers passed to
 * create() or the constructor.
 */
package io.wondrous.sns.bouncers.di;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.bouncers.BouncersViewModel;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class Bouncers_BouncersModule_ProvideViewModelFactory implements Factory<BouncersViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<BouncersViewModel>> factoryProvider;

  public Bouncers_BouncersModule_ProvideViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<BouncersViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public BouncersViewModel get() {
    // Nothing is cached; each call fetches both values again and repeats the module call.
    return provideViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static Bouncers_BouncersModule_ProvideViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory<BouncersViewModel>> factoryProvider) {
    return new Bouncers_BouncersModule_ProvideViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static BouncersViewModel provideViewModel(Fragment fragment,
      ViewModelFactory<BouncersViewModel> factory) {
    // checkNotNullFromProvides throws a NullPointerException if provideViewModel returns null.
    return Preconditions.checkNotNullFromProvides(Bouncers.BouncersModule.provideViewModel(fragment, factory));
  }
}
