/*
 * Writes the match tab count use case into MainTabsFeature's field; without injection it stays
 * null.
 */
package unnamed;

import dagger.MembersInjector;

import io.wondrous.sns.match.tab.MatchTabCountUseCase;

public abstract class MainTabsInjector implements MembersInjector<MainTabsFeature> {

  public static void injectMainTabs(MainTabsFeature instance, MatchTabCountUseCase matchTabCountUseCase) {
    instance.matchTabCountUseCase = matchTabCountUseCase;
  }
}
