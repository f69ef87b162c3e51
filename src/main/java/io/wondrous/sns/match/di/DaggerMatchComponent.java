/*
 * Builds the match game's component from five builder inputs and hands out its parts. Each builder
 * setter rejects null at once, and build() fails if any input was never set. The repository is
 * asked of the data component on every call. The boost component gets the repository wrapped for
 * boosts and purchases, and the likes and matches fragment components build each fragment's view
 * model on demand through a factory over the repository.
 */
package io.wondrous.sns.match.di;

import android.content.Context;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.logger.SnsLogger;
import io.wondrous.sns.match.boost.MatchBoostEventsRepository;
import io.wondrous.sns.match.boost.MatchBoostPurchaseUseCase;
import io.wondrous.sns.match.boost.MatchBoostRepository;
import io.wondrous.sns.match.data.MatchDataComponent;
import io.wondrous.sns.match.data.MatchRepository;
import io.wondrous.sns.match.likes.MatchLikesFragment;
import io.wondrous.sns.match.likes.MatchLikesFragmentComponent;
import io.wondrous.sns.match.likes.MatchLikesFragmentModule;
import io.wondrous.sns.match.likes.MatchLikesPagingBuilder;
import io.wondrous.sns.match.likes.MatchLikesViewModel;
import io.wondrous.sns.match.likes.TmgMatchLikesDataSource;
import io.wondrous.sns.match.likes.pending.toast.MatchPendingLikesToastUseCase;
import io.wondrous.sns.match.matches.MatchMatchesFragment;
import io.wondrous.sns.match.matches.MatchMatchesFragmentComponent;
import io.wondrous.sns.match.matches.MatchMatchesFragmentModule;
import io.wondrous.sns.match.matches.MatchMatchesViewModel;
import io.wondrous.sns.match.matches.TmgMatchMatchesDataSource;
import io.wondrous.sns.match.navigation.MatchNavigator;
import io.wondrous.sns.match.tab.MatchTabCountUseCase;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import sns.match.boost.MatchBoostComponent;

import unnamed.ViewModelFactory;

/**
 * Root of the match game's graph (see {@link MatchComponent}). The use cases are built anew on
 * each request; the boosts' graph is built once, on first request.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerMatchComponent {
  // Instances come only through builder().
  private DaggerMatchComponent() {
  }

  // Each call gives a new builder, so separate components share nothing.
  public static MatchComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements MatchComponent.Builder {
    private Context context;

    private MatchDataComponent dataComponent;

    private MatchNavigator navigator;

    private SnsImageLoader imageLoader;

    private SnsLogger logger;

    @Override
    public Builder context(Context context) {
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public Builder dataComponent(MatchDataComponent dataComponent) {
      this.dataComponent = Preconditions.checkNotNull(dataComponent);
      return this;
    }

    @Override
    public Builder navigator(MatchNavigator navigator) {
      this.navigator = Preconditions.checkNotNull(navigator);
      return this;
    }

    @Override
    public Builder imageLoader(SnsImageLoader imageLoader) {
      this.imageLoader = Preconditions.checkNotNull(imageLoader);
      return this;
    }

    @Override
    public Builder logger(SnsLogger logger) {
      this.logger = Preconditions.checkNotNull(logger);
      return this;
    }

    @Override
    public MatchComponent build() {
      // Each check throws when its input was never set, naming the missing type.
      Preconditions.checkBuilderRequirement(context, Context.class);
      Preconditions.checkBuilderRequirement(dataComponent, MatchDataComponent.class);
      Preconditions.checkBuilderRequirement(navigator, MatchNavigator.class);
      Preconditions.checkBuilderRequirement(imageLoader, SnsImageLoader.class);
      Preconditions.checkBuilderRequirement(logger, SnsLogger.class);
      return new MatchComponentImpl(context, dataComponent, navigator, imageLoader, logger);
    }
  }

  private static final class MatchComponentImpl implements MatchComponent {
    private final Context context;

    private final MatchDataComponent dataComponent;

    private final MatchNavigator navigator;

    private final SnsImageLoader imageLoader;

    /**
     * Set in initialize(); it caches the first boost component built and returns the same one on
     * each later get.
     */
    private Provider<MatchBoostComponent> matchBoostComponentProvider;

    private MatchComponentImpl(Context contextParam, MatchDataComponent dataComponentParam,
        MatchNavigator navigatorParam, SnsImageLoader imageLoaderParam, SnsLogger loggerParam) {
      this.context = contextParam;
      this.dataComponent = dataComponentParam;
      this.navigator = navigatorParam;
      this.imageLoader = imageLoaderParam;
      // Runs after the fields are set, because building the boost component reads them.
      initialize();
    }

    private void initialize() {
      // DoubleCheck builds lazily, once, under a lock, so concurrent first calls still get one
      // instance.
      this.matchBoostComponentProvider = DoubleCheck.provider(this::createMatchBoostComponent);
    }

    @Override
    public MatchRepository matchRepository() {
      // Throws if the data component returns null. Whether callers share one repository depends on
      // the data component, since this asks it each time.
      return Preconditions.checkNotNullFromComponent(dataComponent.matchRepository());
    }

    @Override
    public MatchPendingLikesToastUseCase pendingLikesToastUseCase() {
      return new MatchPendingLikesToastUseCase(context, matchRepository());
    }

    @Override
    public MatchTabCountUseCase matchTabCountUseCase() {
      return new MatchTabCountUseCase(matchRepository());
    }

    @Override
    public MatchLikesFragmentComponent likesFragmentComponent() {
      // A new component per call; it injects from the outer component's fields.
      return new MatchLikesFragmentComponentImpl();
    }

    @Override
    public MatchMatchesFragmentComponent matchesFragmentComponent() {
      return new MatchMatchesFragmentComponentImpl();
    }

    @Override
    public MatchBoostComponent matchBoostComponent() {
      return matchBoostComponentProvider.get();
    }

    /**
     * The boosts run on the match repository: their config, status and catalog, their purchase
     * and their tracking as match events.
     */
    private MatchBoostComponent createMatchBoostComponent() {
      // The boost repository and the purchase use case each get their own wrapper over the
      // repository; a null from the data component's parts throws here.
      return MatchBoostComponent.builder()
          .dataComponent(Preconditions.checkNotNullFromComponent(dataComponent.dataComponent()))
          .economyManager(Preconditions.checkNotNullFromComponent(dataComponent.economyManager()))
          .imageLoader(imageLoader)
          .boostRepository(new MatchBoostRepository(matchRepository()))
          .purchaseTransaction(new MatchBoostPurchaseUseCase(matchRepository()))
          .eventsRepository(new MatchBoostEventsRepository(Preconditions.checkNotNullFromComponent(dataComponent.eventsRepository())))
          .build();
    }
  
    /**
     * The likes tab gets its own view model (one per fragment, over the repository's likes) and
     * the image loader.
     */
    private final class MatchLikesFragmentComponentImpl implements MatchLikesFragmentComponent {
      @Override
      public void inject(MatchLikesFragment fragment) {
        // The factory calls createViewModel only when the view model is asked to be built.
        fragment.viewModel = MatchLikesFragmentModule.providesViewModel(fragment, new ViewModelFactory(this::createViewModel));
        fragment.imageLoader = imageLoader;
      }

      private MatchLikesViewModel createViewModel() {
        // The paging source and the view model both reach the data through the same repository
        // calls.
        return new MatchLikesViewModel(
            new MatchLikesPagingBuilder(new TmgMatchLikesDataSource.FactoryForFactory(matchRepository())),
            matchRepository());
      }
    }

    /**
     * The matches tab gets its own view model (one per fragment, over the repository's matches), the image
     * loader and the navigator, which opens a match's chat.
     */
    private final class MatchMatchesFragmentComponentImpl implements MatchMatchesFragmentComponent {
      @Override
      public void inject(MatchMatchesFragment fragment) {
        fragment.viewModel = MatchMatchesFragmentModule.providesViewModel(fragment, new ViewModelFactory(this::createViewModel));
        fragment.imageLoader = imageLoader;
        // Only the matches tab gets the navigator.
        fragment.navigator = navigator;
      }

      private MatchMatchesViewModel createViewModel() {
        return new MatchMatchesViewModel(new TmgMatchMatchesDataSource.FactoryForFactory(matchRepository()));
      }
    }
  }
}
