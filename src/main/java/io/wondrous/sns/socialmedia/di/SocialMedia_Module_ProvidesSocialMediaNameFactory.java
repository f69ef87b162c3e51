/*
 * Supplies a SocialMediaInfo by resolving a Fragment from its provider and passing it to
 * SocialMedia.Module.providesSocialMediaName on each get(), with no caching.
 */
package io.wondrous.sns.socialmedia.di;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.data.model.SocialMediaInfo;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class SocialMedia_Module_ProvidesSocialMediaNameFactory implements Factory<SocialMediaInfo> {
  private final Provider<Fragment> fragmentProvider;

  public SocialMedia_Module_ProvidesSocialMediaNameFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public SocialMediaInfo get() {
    return providesSocialMediaName(fragmentProvider.get());
  }

  /**
   * Returns a new wrapper on every call; the provider is not resolved until get().
   */
  public static SocialMedia_Module_ProvidesSocialMediaNameFactory create(
      Provider<Fragment> fragmentProvider) {
    return new SocialMedia_Module_ProvidesSocialMediaNameFactory(fragmentProvider);
  }

  /**
   * A null from the module method makes checkNotNullFromProvides throw NullPointerException, so
   * callers never receive null.
   */
  public static SocialMediaInfo providesSocialMediaName(Fragment fragment) {
    return Preconditions.checkNotNullFromProvides(SocialMedia.Module.providesSocialMediaName(fragment));
  }
}
