/*
 * Dagger factory that builds the match data component from seven injected dependencies. The
 * constructor only stores the providers. Each get() pulls one value from every provider and passes
 * them to the static provideMatchDataComponent, which delegates to
 * TmgMatchModule.providesTmgMatchDataComponent and rejects a null result. create is a static
 * equivalent of the constructor. The static provide method can be called directly when the seven
 * values are already at hand.
 */
package unnamed;

import android.content.Context;

import com.belranix.android.di.tmgmatch.TmgMatchModule;
import com.selvetor.config.TmgConfigLibrary;

import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.api.tmg.TmgApiLibrary;
import io.wondrous.sns.api.tmg.match.TmgMatchApiComponent;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.data.model.AppDefinition;
import io.wondrous.sns.match.data.MatchDataComponent;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MatchDataComponentFactory implements Factory<MatchDataComponent> {
  /**
   * None of the providers is invoked until get(), so whether each call sees fresh or shared
   * instances depends on how the providers themselves are bound.
   */
  private final Provider<Context> contextProvider;
  private final Provider<AppDefinition> definitionProvider;
  private final Provider<TmgConfigLibrary> configProvider;
  private final Provider<TmgMatchApiComponent> matchApiProvider;
  private final Provider<TmgApiLibrary> apiProvider;
  private final Provider<SnsDataComponent> dataProvider;
  private final Provider<SnsEconomyManager> economyProvider;

  /**
   * Stores the providers without calling them, so building the factory has no side effects.
   */
  public MatchDataComponentFactory(
      Provider<Context> contextProvider,
      Provider<AppDefinition> definitionProvider,
      Provider<TmgConfigLibrary> configProvider,
      Provider<TmgMatchApiComponent> matchApiProvider,
      Provider<TmgApiLibrary> apiProvider,
      Provider<SnsDataComponent> dataProvider,
      Provider<SnsEconomyManager> economyProvider) {
    this.contextProvider = contextProvider;
    this.definitionProvider = definitionProvider;
    this.configProvider = configProvider;
    this.matchApiProvider = matchApiProvider;
    this.apiProvider = apiProvider;
    this.dataProvider = dataProvider;
    this.economyProvider = economyProvider;
  }

  public static MatchDataComponentFactory create(
      Provider<Context> contextProvider,
      Provider<AppDefinition> definitionProvider,
      Provider<TmgConfigLibrary> configProvider,
      Provider<TmgMatchApiComponent> matchApiProvider,
      Provider<TmgApiLibrary> apiProvider,
      Provider<SnsDataComponent> dataProvider,
      Provider<SnsEconomyManager> economyProvider) {
    // Each call returns a new factory; no instance is cached here.
    return new MatchDataComponentFactory(contextProvider, definitionProvider, configProvider, matchApiProvider, apiProvider, dataProvider, economyProvider);
  }

  public static MatchDataComponent provideMatchDataComponent(
      Context context,
      AppDefinition definition,
      TmgConfigLibrary config,
      TmgMatchApiComponent matchApiComponent,
      TmgApiLibrary apiLibrary,
      SnsDataComponent dataComponent,
      SnsEconomyManager economyManager) {
    // checkNotNull throws NullPointerException if the module method returns null, so callers never
    // receive a null component.
    return Preconditions.checkNotNull(
        TmgMatchModule.providesTmgMatchDataComponent(context, definition, config, matchApiComponent, apiLibrary, dataComponent, economyManager));
  }

  @Override
  public MatchDataComponent get() {
    // Arguments follow the module method's parameter order, and every provider is called once per
    // get(). Swapping two providers of the same type here would compile but pass the wrong value.
    return provideMatchDataComponent(contextProvider.get(), definitionProvider.get(), configProvider.get(), matchApiProvider.get(), apiProvider.get(), dataProvider.get(), economyProvider.get());
  }
}
