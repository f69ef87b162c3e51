/*
 * Supplies a GameGiftViewModel through providesMysteryWheelViewModel by fetching a Fragment and a
 * GameGiftViewModel factory from providers and handing both to GameGiftModule. The binding's
 * result type is GameGiftViewModel, so consumers request that type whatever the method is called.
 */
package io.wondrous.sns.mysterywheel;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class GameGift_GameGiftModule_ProvidesMysteryWheelViewModelFactory implements Factory<GameGiftViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<ViewModelFactory<GameGiftViewModel>> factoryProvider;

  public GameGift_GameGiftModule_ProvidesMysteryWheelViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<GameGiftViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public GameGiftViewModel get() {
    // The fragment is fetched before the factory, and nothing is cached between calls.
    return providesMysteryWheelViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static GameGift_GameGiftModule_ProvidesMysteryWheelViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<ViewModelFactory<GameGiftViewModel>> factoryProvider) {
    return new GameGift_GameGiftModule_ProvidesMysteryWheelViewModelFactory(fragmentProvider, factoryProvider);
  }

  /**
   * Static form for callers holding both values; the module's result passes through Preconditions.checkNotNullFromProvides.
   */
  public static GameGiftViewModel providesMysteryWheelViewModel(Fragment fragment,
      ViewModelFactory<GameGiftViewModel> factory) {
    // A null from GameGiftModule.providesMysteryWheelViewModel makes checkNotNullFromProvides
    // throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(GameGift.GameGiftModule.providesMysteryWheelViewModel(fragment, factory));
  }
}
