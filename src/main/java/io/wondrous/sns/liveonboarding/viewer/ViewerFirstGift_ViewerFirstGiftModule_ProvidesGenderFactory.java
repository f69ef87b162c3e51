/*
 * Supplies the Gender for the viewer-first-gift flow by fetching a Fragment from its provider and
 * asking ViewerFirstGiftModule.providesGender for the value.
 */
package io.wondrous.sns.liveonboarding.viewer;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.data.model.Gender;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ViewerFirstGift_ViewerFirstGiftModule_ProvidesGenderFactory implements Factory<Gender> {
  private final Provider<Fragment> fragmentProvider;

  public ViewerFirstGift_ViewerFirstGiftModule_ProvidesGenderFactory(
      Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Gender get() {
    // Each call fetches the fragment again and reruns the module method, so the result depends on
    // whatever fragment the provider yields at that moment.
    return providesGender(fragmentProvider.get());
  }

  public static ViewerFirstGift_ViewerFirstGiftModule_ProvidesGenderFactory create(
      Provider<Fragment> fragmentProvider) {
    return new ViewerFirstGift_ViewerFirstGiftModule_ProvidesGenderFactory(fragmentProvider);
  }

  /**
   * A null Gender from the module makes checkNotNullFromProvides throw a NullPointerException
   * rather than return.
   */
  public static Gender providesGender(Fragment fragment) {
    // The module's result passes through Preconditions.checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(ViewerFirstGift.ViewerFirstGiftModule.providesGender(fragment));
  }
}
