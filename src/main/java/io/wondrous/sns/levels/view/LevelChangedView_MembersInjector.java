/*
 * Sets the image loader on a level-changed view. injectMembers reads the single provider once per
 * call and writes the value through the static setter, which other code can also call directly
 * with a value it already holds.
 */
package io.wondrous.sns.levels.view;

import dagger.MembersInjector;
import io.wondrous.sns.SnsImageLoader;

import javax.inject.Provider;

public final class LevelChangedView_MembersInjector implements MembersInjector<LevelChangedView> {
  private final Provider<SnsImageLoader> imageLoaderProvider;

  public LevelChangedView_MembersInjector(Provider<SnsImageLoader> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<LevelChangedView> create(Provider<SnsImageLoader> imageLoaderProvider) {
    return new LevelChangedView_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(LevelChangedView instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  /**
   * Assigns the field directly, so the field must stay visible to this package; the argument is
   * stored as given.
   */
  public static void injectImageLoader(LevelChangedView instance, SnsImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
