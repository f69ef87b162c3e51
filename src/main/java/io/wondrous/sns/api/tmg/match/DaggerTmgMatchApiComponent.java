/*
 * A Dagger component implementation that turns a TmgApiFactory into one lazily created
 * TmgMatchApi. The builder takes the factory, and build() checks that it was set before handing it
 * to the component. The component wraps TmgMatchApiModule.providesMatchApi in a DoubleCheck
 * provider. The first matchApi() call therefore creates the Retrofit service, and every later call
 * returns that same instance.
 */
package io.wondrous.sns.api.tmg.match;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.tmg.TmgApiFactory;

import javax.inject.Provider;

/**
 * Builds the match API graph from the shared TMG API factory. The only entry point is builder().
 */
public final class DaggerTmgMatchApiComponent {

    private DaggerTmgMatchApiComponent() {
    }

    public static TmgMatchApiComponent.Builder builder() {
        return new Builder();
    }

    private static final class Builder implements TmgMatchApiComponent.Builder {
        private TmgApiFactory apiFactory;

        @Override
        public Builder apiFactory(TmgApiFactory apiFactory) {
            // checkNotNull throws a NullPointerException at once, so a null factory never reaches
            // build().
            this.apiFactory = Preconditions.checkNotNull(apiFactory);
            return this;
        }

        /**
         * The API factory is required; a missing one makes build fail here.
         */
        @Override
        public TmgMatchApiComponent build() {
            Preconditions.checkBuilderRequirement(apiFactory, TmgApiFactory.class);
            return new TmgMatchApiComponentImpl(apiFactory);
        }
    }

    private static final class TmgMatchApiComponentImpl implements TmgMatchApiComponent {
        private final TmgApiFactory apiFactory;

        private Provider<TmgMatchApi> providesMatchApiProvider;

        private TmgMatchApiComponentImpl(TmgApiFactory apiFactoryParam) {
            this.apiFactory = apiFactoryParam;
            // DoubleCheck memoizes with double-checked locking, so the factory call runs at most
            // once, even across threads.
            this.providesMatchApiProvider = DoubleCheck.provider(new Provider<TmgMatchApi>() {
                @Override
                public TmgMatchApi get() {
                    return TmgMatchApiModule.providesMatchApi(apiFactory);
                }
            });
        }

        @Override
        public TmgMatchApi matchApi() {
            return providesMatchApiProvider.get();
        }
    }
}
