/*
 * Builds the match data graph. The `Builder` collects seven inputs, checking each for null as it
 * is set. `build` checks that every input was set, then hands them all to
 * `TmgMatchDataComponentImpl`. The impl passes two inputs through unchanged. It creates one
 * `TmgMatchRepository` lazily on the first `matchRepository()` call and returns that same object
 * afterwards. `eventsRepository()` makes a new events repository on each call.
 */
package io.wondrous.sns.match.data.tmg;

import android.content.Context;

import com.selvetor.config.TmgConfigLibrary;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.wondrous.sns.SnsEconomyManager;
import io.wondrous.sns.api.tmg.TmgApiLibrary;
import io.wondrous.sns.api.tmg.match.TmgMatchApiComponent;
import io.wondrous.sns.data.di.SnsDataComponent;
import io.wondrous.sns.data.model.AppDefinition;
import io.wondrous.sns.match.data.MatchEventsRepository;
import io.wondrous.sns.match.data.MatchRepository;

import javax.inject.Provider;

/**
 * Builds the match game's data graph on the match API and the live part's data. The only entry
 * point is builder().
 */
public final class DaggerTmgMatchDataComponent {

    /**
     * Not instantiable; builder() is the entry point.
     */
    private DaggerTmgMatchDataComponent() {
    }

    public static TmgMatchDataComponent.Builder builder() {
        // A new builder on each call, so separate builds share no inputs.
        return new Builder();
    }

    private static final class Builder implements TmgMatchDataComponent.Builder {
        private Context context;

        private AppDefinition appDefinition;

        private TmgConfigLibrary configLibrary;

        private TmgMatchApiComponent matchApi;

        private TmgApiLibrary apiLibrary;

        private SnsDataComponent dataComponent;

        private SnsEconomyManager economyManager;

        @Override
        public Builder context(Context context) {
            // A null argument fails at this call rather than later at build; the other setters
            // behave the same way.
            this.context = Preconditions.checkNotNull(context);
            return this;
        }

        @Override
        public Builder appDefinition(AppDefinition appDefinition) {
            this.appDefinition = Preconditions.checkNotNull(appDefinition);
            return this;
        }

        @Override
        public Builder configLibrary(TmgConfigLibrary configLibrary) {
            this.configLibrary = Preconditions.checkNotNull(configLibrary);
            return this;
        }

        @Override
        public Builder matchApi(TmgMatchApiComponent matchApi) {
            this.matchApi = Preconditions.checkNotNull(matchApi);
            return this;
        }

        @Override
        public Builder apiLibrary(TmgApiLibrary apiLibrary) {
            this.apiLibrary = Preconditions.checkNotNull(apiLibrary);
            return this;
        }

        @Override
        public Builder dataComponent(SnsDataComponent dataComponent) {
            this.dataComponent = Preconditions.checkNotNull(dataComponent);
            return this;
        }

        @Override
        public Builder economyManager(SnsEconomyManager economyManager) {
            this.economyManager = Preconditions.checkNotNull(economyManager);
            return this;
        }

        /**
         * Every input is required; a missing one makes build fail here.
         */
        @Override
        public TmgMatchDataComponent build() {
            // Throws if this input was never set; each later line does the same for its own input.
            Preconditions.checkBuilderRequirement(context, Context.class);
            Preconditions.checkBuilderRequirement(appDefinition, AppDefinition.class);
            Preconditions.checkBuilderRequirement(configLibrary, TmgConfigLibrary.class);
            Preconditions.checkBuilderRequirement(matchApi, TmgMatchApiComponent.class);
            Preconditions.checkBuilderRequirement(apiLibrary, TmgApiLibrary.class);
            Preconditions.checkBuilderRequirement(dataComponent, SnsDataComponent.class);
            Preconditions.checkBuilderRequirement(economyManager, SnsEconomyManager.class);
            // Each call builds a separate component with its own repository.
            return new TmgMatchDataComponentImpl(context, appDefinition, configLibrary, matchApi, apiLibrary, dataComponent, economyManager);
        }
    }

    private static final class TmgMatchDataComponentImpl implements TmgMatchDataComponent {
        private final Context context;

        private final AppDefinition appDefinition;

        private final TmgConfigLibrary configLibrary;

        private final TmgMatchApiComponent matchApi;

        private final TmgApiLibrary apiLibrary;

        private final SnsDataComponent dataComponent;

        private final SnsEconomyManager economyManager;

        /**
         * Built in the constructor; the DoubleCheck wrapper makes get return one instance.
         */
        private Provider<TmgMatchRepository> tmgMatchRepositoryProvider;

        private TmgMatchDataComponentImpl(Context contextParam, AppDefinition appDefinitionParam,
                TmgConfigLibrary configLibraryParam, TmgMatchApiComponent matchApiParam,
                TmgApiLibrary apiLibraryParam, SnsDataComponent dataComponentParam,
                SnsEconomyManager economyManagerParam) {
            this.context = contextParam;
            this.appDefinition = appDefinitionParam;
            this.configLibrary = configLibraryParam;
            this.matchApi = matchApiParam;
            this.apiLibrary = apiLibraryParam;
            this.dataComponent = dataComponentParam;
            this.economyManager = economyManagerParam;
            // One repository per component: its realtime streams and local counters are shared.
            this.tmgMatchRepositoryProvider = DoubleCheck.provider(new Provider<TmgMatchRepository>() {
                @Override
                public TmgMatchRepository get() {
                    // Runs only on the first get, so the config service, match api, realtime api,
                    // gson and profile are taken from the inputs at that moment. A null profile
                    // from the data component makes this throw.
                    return new TmgMatchRepository(context, appDefinition, configLibrary.service(),
                            matchApi.matchApi(), apiLibrary.realtimeApi(), apiLibrary.apiFactory().gson(),
                            Preconditions.checkNotNullFromComponent(dataComponent.profile()));
                }
            });
        }

        @Override
        public MatchRepository matchRepository() {
            // The same repository instance on every call for this component.
            return tmgMatchRepositoryProvider.get();
        }

        @Override
        public MatchEventsRepository eventsRepository() {
            // A new instance per call, all on the data component's events repository; a null there
            // makes the call throw.
            return new TmgMatchEventsRepository(Preconditions.checkNotNullFromComponent(dataComponent.events()));
        }

        @Override
        public SnsDataComponent dataComponent() {
            // Returned as given to the builder.
            return dataComponent;
        }

        @Override
        public SnsEconomyManager economyManager() {
            return economyManager;
        }
    }
}
