package unnamed;

import com.belranix.android.di.BelranixMatchesPushModule;

import io.wondrous.sns.push.match.di.SnsMatchPushComponent;

import java.util.Set;

import javax.inject.Provider;

public final class MatchPushDecoratorsFactory
    implements LoginManagerFactory<Set> {
  private final Provider<SnsMatchPushComponent> componentProvider;

  public MatchPushDecoratorsFactory(Provider<SnsMatchPushComponent> componentProvider) {
    this.componentProvider = componentProvider;
  }

  @Override
  public Set get() {
    return provideDecorators(componentProvider.get());
  }

  public static MatchPushDecoratorsFactory create(
      Provider<SnsMatchPushComponent> componentProvider) {
    return new MatchPushDecoratorsFactory(componentProvider);
  }

  /**
   * The module's result goes through Preconditions2.checkNotNull before being returned as a raw
   * Set with no element type.
   */
  public static Set provideDecorators(SnsMatchPushComponent component) {
    return (Set) Preconditions2.checkNotNull(BelranixMatchesPushModule.decoratorsForMatch(component));
  }
}
