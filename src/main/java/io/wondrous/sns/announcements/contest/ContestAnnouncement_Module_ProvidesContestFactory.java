/*
 * Yields the contest String for injection by asking the Fragment provider for the current Fragment
 * on each get() and handing it to ContestAnnouncement.Module.providesContest.
 */
package io.wondrous.sns.announcements.contest;

import androidx.fragment.app.Fragment;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContestAnnouncement_Module_ProvidesContestFactory implements Factory<String> {
  private final Provider<Fragment> fragmentProvider;

  public ContestAnnouncement_Module_ProvidesContestFactory(Provider<Fragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public String get() {
    return providesContest(fragmentProvider.get());
  }

  public static ContestAnnouncement_Module_ProvidesContestFactory create(
      Provider<Fragment> fragmentProvider) {
    return new ContestAnnouncement_Module_ProvidesContestFactory(fragmentProvider);
  }

  /**
   * Static entry that callers can also use without a provider; a null result from the module
   * method raises a NullPointerException instead of being injected.
   */
  public static String providesContest(Fragment fragment) {
    return Preconditions.checkNotNullFromProvides(ContestAnnouncement.Module.providesContest(fragment));
  }
}
