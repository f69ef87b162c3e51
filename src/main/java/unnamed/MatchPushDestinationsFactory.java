/*
 * A Dagger factory whose get takes an SnsMatchPushComponent from its provider and turns it into a
 * destination set by calling BelranixMatchesPushModule.destinationsForMatch.
 */
package unnamed;

import com.belranix.android.di.BelranixMatchesPushModule;

import io.wondrous.sns.push.match.di.SnsMatchPushComponent;

import java.util.Set;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class MatchPushDestinationsFactory implements Factory {
   private final Provider componentProvider;

   public MatchPushDestinationsFactory(Provider componentProvider) {
      this.componentProvider = componentProvider;
   }

   public static MatchPushDestinationsFactory create(Provider provider) {
      return new MatchPushDestinationsFactory(provider);
   }

   /**
    * Goes through Preconditions, so a null result from the module fails here and callers never
    * receive a null set.
    */
   public static Set provideDestinations(SnsMatchPushComponent component) {
      return (Set)Preconditions.checkNotNullFromProvides(BelranixMatchesPushModule.destinationsForMatch(component));
   }

   @Override
   public Set get() {
      // The set is raw, so its element type is not checked here; a provider yielding anything
      // other than SnsMatchPushComponent fails on the cast.
      return provideDestinations((SnsMatchPushComponent)this.componentProvider.get());
   }
}
