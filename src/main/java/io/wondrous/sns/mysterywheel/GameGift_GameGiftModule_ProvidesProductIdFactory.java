/*
 * Supplies a product id string by handing a Fragment from its provider to
 * GameGiftModule.providesProductId.
 */
package io.wondrous.sns.mysterywheel;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class GameGift_GameGiftModule_ProvidesProductIdFactory implements Factory<String> {
  private final Provider<Fragment> fragmentProvider;

  public GameGift_GameGiftModule_ProvidesProductIdFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    // The fragment is fetched and the module rerun on every call, so the id depends on the
    // fragment the provider currently yields.
    return providesProductId(fragmentProvider.get());
  }

  public static GameGift_GameGiftModule_ProvidesProductIdFactory create(
      Provider<Fragment> fragmentProvider) {
    return new GameGift_GameGiftModule_ProvidesProductIdFactory(fragmentProvider);
  }

  /**
   * Unlike the avatar URL binding, this string is null-checked: a null id throws a
   * NullPointerException rather than being injected.
   */
  public static String providesProductId(Fragment fragment) {
    // The module's result passes through Preconditions.checkNotNullFromProvides before return.
    return Preconditions.checkNotNullFromProvides(GameGift.GameGiftModule.providesProductId(fragment));
  }
}
