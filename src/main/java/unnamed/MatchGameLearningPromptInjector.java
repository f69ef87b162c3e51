/*
 * Injector bound to one fragment. inject casts its target to MatchGameLearningPromptFragment and
 * passes it, with the held fragment, to the fragment's static injectMembers. andThen chains
 * through SnsInjectors.
 */
package unnamed;

import io.wondrous.sns.di.SnsInjector;
import io.wondrous.sns.match.game.learning.MatchGameLearningPromptFragment;

public final class MatchGameLearningPromptInjector implements SnsInjector {
   public final MatchGameLearningPromptFragment fragment;

   public MatchGameLearningPromptInjector(MatchGameLearningPromptFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public SnsInjector andThen(SnsInjector injector) {
      return SnsInjectors.andThen(this, injector);
   }

   @Override
   public final void inject(Object target) {
      // A target of any other type fails the cast with ClassCastException.
      MatchGameLearningPromptFragment.injectMembers(this.fragment, (MatchGameLearningPromptFragment)target);
   }
}
