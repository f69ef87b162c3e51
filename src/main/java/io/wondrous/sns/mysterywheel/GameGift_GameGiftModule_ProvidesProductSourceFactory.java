/*
 * Supplies the GiftSource for the game-gift flow by passing a Fragment from its provider to
 * GameGiftModule.providesProductSource.
 */
package io.wondrous.sns.mysterywheel;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.data.model.gifts.GiftSource;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class GameGift_GameGiftModule_ProvidesProductSourceFactory implements Factory<GiftSource> {
  private final Provider<Fragment> fragmentProvider;

  public GameGift_GameGiftModule_ProvidesProductSourceFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public GiftSource get() {
    // Every call fetches the fragment anew and asks the module again, and no GiftSource is stored.
    return providesProductSource(fragmentProvider.get());
  }

  public static GameGift_GameGiftModule_ProvidesProductSourceFactory create(
      Provider<Fragment> fragmentProvider) {
    return new GameGift_GameGiftModule_ProvidesProductSourceFactory(fragmentProvider);
  }

  /**
   * A null GiftSource from the module ends in a NullPointerException from checkNotNullFromProvides
   * instead of a null injection.
   */
  public static GiftSource providesProductSource(Fragment fragment) {
    // The module's result passes through Preconditions.checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(GameGift.GameGiftModule.providesProductSource(fragment));
  }
}
