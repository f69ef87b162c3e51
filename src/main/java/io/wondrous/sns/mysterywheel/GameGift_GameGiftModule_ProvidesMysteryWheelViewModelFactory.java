package io.wondrous.sns.mysterywheel;

import androidx.fragment.app.Fragment;

import com.selvetor.di.viewmodel.a;

import javax.inject.Provider;

import unnamed.jc8;
import unnamed.od3;

/**
 * Supplies a GameGiftViewModel through the module's providesMysteryWheelViewModel, from the
 * fragment and a factory for that type.
 */
public final class GameGift_GameGiftModule_ProvidesMysteryWheelViewModelFactory implements od3<GameGiftViewModel> {
  private final Provider<Fragment> fragmentProvider;

  private final Provider<a<GameGiftViewModel>> factoryProvider;

  public GameGift_GameGiftModule_ProvidesMysteryWheelViewModelFactory(
      Provider<Fragment> fragmentProvider,
      Provider<a<GameGiftViewModel>> factoryProvider) {
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public GameGiftViewModel get() {
    // Both providers are read on every call; no instance is kept here.
    return providesMysteryWheelViewModel(fragmentProvider.get(), factoryProvider.get());
  }

  public static GameGift_GameGiftModule_ProvidesMysteryWheelViewModelFactory create(
      Provider<Fragment> fragmentProvider,
      Provider<a<GameGiftViewModel>> factoryProvider) {
    return new GameGift_GameGiftModule_ProvidesMysteryWheelViewModelFactory(fragmentProvider, factoryProvider);
  }

  /**
   * Static form for callers holding both values; the module's result passes through jc8.e.
   */
  public static GameGiftViewModel providesMysteryWheelViewModel(Fragment fragment,
      a<GameGiftViewModel> factory) {
    return jc8.e(GameGift.GameGiftModule.providesMysteryWheelViewModel(fragment, factory));
  }
}
