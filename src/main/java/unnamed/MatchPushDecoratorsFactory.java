/*
 * Dagger factory for the set of push decorators that BelranixMatchesPushModule builds from an
 * SnsMatchPushComponent. get resolves the component from its provider on each call and delegates
 * to provideDecorators.
 */
package unnamed;

import com.belranix.android.di.BelranixMatchesPushModule;

import io.wondrous.sns.push.match.di.SnsMatchPushComponent;

import java.util.Set;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class MatchPushDecoratorsFactory
    implements Factory<Set> {
  private final Provider<SnsMatchPushComponent> componentProvider;

  public MatchPushDecoratorsFactory(Provider<SnsMatchPushComponent> componentProvider) {
    this.componentProvider = componentProvider;
  }

  @Override
  public Set get() {
    // The set is built again on every call; this factory caches nothing.
    return provideDecorators(componentProvider.get());
  }

  public static MatchPushDecoratorsFactory create(
      Provider<SnsMatchPushComponent> componentProvider) {
    return new MatchPushDecoratorsFactory(componentProvider);
  }

  /**
   * The module's result goes through Preconditions.checkNotNull before being returned as a raw
   * Set with no element type.
   */
  public static Set provideDecorators(SnsMatchPushComponent component) {
    return (Set) Preconditions.checkNotNull(BelranixMatchesPushModule.decoratorsForMatch(component));
  }
}
