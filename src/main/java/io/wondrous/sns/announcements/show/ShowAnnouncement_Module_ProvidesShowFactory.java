/*
 * Supplies the show String for injection by reading the current Fragment from its provider on
 * every get() and passing it to ShowAnnouncement.Module.providesShow.
 */
package io.wondrous.sns.announcements.show;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShowAnnouncement_Module_ProvidesShowFactory implements Factory<String> {
  private final Provider<Fragment> fragmentProvider;

  public ShowAnnouncement_Module_ProvidesShowFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    return providesShow(fragmentProvider.get());
  }

  public static ShowAnnouncement_Module_ProvidesShowFactory create(
      Provider<Fragment> fragmentProvider) {
    return new ShowAnnouncement_Module_ProvidesShowFactory(fragmentProvider);
  }

  /**
   * Static path that callers can use with a Fragment directly; a null from the module method
   * throws a NullPointerException.
   */
  public static String providesShow(Fragment fragment) {
    return Preconditions.checkNotNullFromProvides(ShowAnnouncement.Module.providesShow(fragment));
  }
}
