/*
 * Supplies a BattlesTagViewModel by passing a Fragment and a typed ViewModelFactory to
 * BattleTagsModule.providesBattlesTagViewModel. On each get() the two values are taken from the
 * providers given to create() or the constructor.
 */
package io.wondrous.sns.battles.di;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import io.wondrous.sns.battles.tags.BattlesTagViewModel;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class BattleTagsModule_ProvidesBattlesTagViewModelFactory implements Factory<BattlesTagViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<BattlesTagViewModel>> factoryProvider;

  public BattleTagsModule_ProvidesBattlesTagViewModelFactory(Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<BattlesTagViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public BattlesTagViewModel get() {
    // No result is kept, so two get() calls reach the module twice and may fetch a different
    // Fragment each time.
    return providesBattlesTagViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static BattleTagsModule_ProvidesBattlesTagViewModelFactory create(
      Provider<Fragment> fragmentProvider, Provider<ViewModelFactory<BattlesTagViewModel>> factoryProvider) {
    return new BattleTagsModule_ProvidesBattlesTagViewModelFactory(fragmentProvider, factoryProvider);
  }

  public static BattlesTagViewModel providesBattlesTagViewModel(Fragment fragment,
      ViewModelFactory<BattlesTagViewModel> factory) {
    // A null return from the module method fails here with a NullPointerException rather than
    // being handed on.
    return Preconditions.checkNotNullFromProvides(BattleTagsModule.providesBattlesTagViewModel(fragment, factory));
  }
}
