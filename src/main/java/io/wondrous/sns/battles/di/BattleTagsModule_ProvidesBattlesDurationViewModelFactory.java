/*
 * Supplies a BattlesDurationViewModel to Dagger. On each get() it takes a Fragment and a typed
 * ViewModelFactory from their providers and passes both to
 * BattleTagsModule.providesBattlesDurationViewModel. create() builds an instance from the two
 * providers. The static provides method serves callers that already hold both arguments.
 */
package io.wondrous.sns.battles.di;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.battles.duration.BattlesDurationViewModel;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class BattleTagsModule_ProvidesBattlesDurationViewModelFactory implements Factory<BattlesDurationViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<BattlesDurationViewModel>> factoryProvider;

  public BattleTagsModule_ProvidesBattlesDurationViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<BattlesDurationViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public BattlesDurationViewModel get() {
    // Both providers are queried again on every call and nothing is cached, so each get() runs the
    // module method anew.
    return providesBattlesDurationViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static BattleTagsModule_ProvidesBattlesDurationViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory<BattlesDurationViewModel>> factoryProvider) {
    return new BattleTagsModule_ProvidesBattlesDurationViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static BattlesDurationViewModel providesBattlesDurationViewModel(Fragment fragment,
      ViewModelFactory<BattlesDurationViewModel> factory) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null view model never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(BattleTagsModule.providesBattlesDurationViewModel(fragment, factory));
  }
}
