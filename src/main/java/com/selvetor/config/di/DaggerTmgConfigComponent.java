/*
 * Assembles the config dependency graph and hands out ConfigService instances. The anonymous
 * builder collects a required api and logger plus an optional filter, and build passes them to
 * TmgConfigComponentImpl. That class's initialize wires every provider once, at construction. Each
 * service call then builds a new TmgConfigService that shares the component's single assignment
 * manager, callbacks and timed cache factory but gets its own TmgConfigConverter.
 */
package com.selvetor.config.di;

import com.selvetor.config.ConfigService;
import com.selvetor.config.TmgConfigService;

import io.wondrous.sns.api.tmg.config.TmgConfigApi;
import io.wondrous.sns.data.config.ConfigContainer;
import io.wondrous.sns.data.config.TmgConfigConverter;
import io.wondrous.sns.data.config.internal.DebugConfigContainerCallbacks;
import io.wondrous.sns.data.config.internal.SnsLoggerConfigContainerCallbacks;
import io.wondrous.sns.data.config.internal.SnsLoggerConfigContainerCallbacks_Factory;
import io.wondrous.sns.data.tmg.experiment.ExperimentAssignmentManager;
import io.wondrous.sns.data.tmg.experiment.ExperimentAssignmentManager_Factory;
import io.wondrous.sns.data.tmg.experiment.ExperimentAssignmentStore_Factory;
import io.wondrous.sns.data.tmg.experiment.ExperimentConfigCallbacks;
import io.wondrous.sns.data.tmg.experiment.ExperimentConfigCallbacks_Factory;
import io.wondrous.sns.logger.SnsLogger;
import io.wondrous.sns.repo.TimedCache;

import javax.inject.Provider;

import io.wondrous.sns.util.SnsClock;
import dagger.internal.InstanceFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerTmgConfigComponent {
  private DaggerTmgConfigComponent() {
  }

  // Each call returns a new builder. Setters return the same builder for chaining, and calling a
  // setter again overwrites the earlier value.
  public static TmgConfigComponent.Builder builder() {
    return new TmgConfigComponent.Builder() {
      private String filter;

      private TmgConfigApi apiInstance;

      private SnsLogger loggerInstance;

      @Override
      public TmgConfigComponent.Builder filter(String filter) {
        this.filter = filter;
        return this;
      }

      @Override
      public TmgConfigComponent.Builder configApi(TmgConfigApi api) {
        // A null api is rejected here with a NullPointerException, before build runs.
        this.apiInstance = Preconditions.checkNotNull(api);
        return this;
      }

      @Override
      public TmgConfigComponent.Builder logger(SnsLogger logger) {
        this.loggerInstance = Preconditions.checkNotNull(logger);
        return this;
      }

      @Override
      public TmgConfigComponent build() {
        // The api and the logger are required, the filter may stay null
        Preconditions.checkBuilderRequirement(apiInstance, TmgConfigApi.class);
        Preconditions.checkBuilderRequirement(loggerInstance, SnsLogger.class);
        // The builder keeps its fields, so calling build twice yields two components, each with
        // its own memoized objects.
        return new TmgConfigComponentImpl(apiInstance, loggerInstance, filter);
      }
    };
  }

  private static final class TmgConfigComponentImpl extends TmgConfigComponent {
    /**
     * Kept directly for createService; the same objects also sit behind apiProvider and
     * loggerProvider for the factories.
     */
    private final TmgConfigApi configApi;

    private final SnsLogger logger;

    private final String filter;

    private final TmgConfigComponentImpl tmgConfigComponentImpl = this;

    private Provider<TmgConfigApi> apiProvider;

    private Provider<SnsLogger> loggerProvider;

    private Provider<ExperimentAssignmentManager> experimentAssignmentManagerProvider;

    private Provider<SnsLoggerConfigContainerCallbacks> snsLoggerCallbacksProvider;

    private Provider<DebugConfigContainerCallbacks> debugCallbacksProvider;

    private Provider<ConfigContainer.Callbacks> configCallbacksProvider;

    private Provider<ExperimentConfigCallbacks> experimentConfigCallbacksProvider;

    private Provider<SnsClock> snsClockProvider;

    private Provider<TimedCache.Factory> timedCacheFactoryProvider;

    private TmgConfigComponentImpl(TmgConfigApi configApiParam, SnsLogger loggerParam,
        String filterParam) {
      this.configApi = configApiParam;
      this.logger = loggerParam;
      this.filter = filterParam;

      initialize(configApiParam, loggerParam, filterParam);

    }

    /**
     * Each line hands the factories providers that were assigned on earlier lines. Because create
     * captures the provider reference at call time, moving a line above one it depends on would
     * pass a null provider.
     */
    private void initialize(final TmgConfigApi configApiParam, final SnsLogger loggerParam,
        final String filterParam) {
      this.apiProvider = InstanceFactory.create(configApiParam);
      this.loggerProvider = InstanceFactory.create(loggerParam);
      // Scoped providers keep a single instance per component
      this.experimentAssignmentManagerProvider = DoubleCheck.provider(ExperimentAssignmentManager_Factory.create(apiProvider, ExperimentAssignmentStore_Factory.create(), ExperimentAssignmentStore_Factory.create(), loggerProvider));
      this.snsLoggerCallbacksProvider = DoubleCheck.provider(SnsLoggerConfigContainerCallbacks_Factory.create(loggerProvider));
      this.debugCallbacksProvider = DoubleCheck.provider(DebugConfigCallbacksProvider.create());
      // The inner factory reads the logger and debug callback providers, which are memoized too,
      // so the module's callbacks function runs at most once per component.
      this.configCallbacksProvider = DoubleCheck.provider(ConfigContainerCallbacksProvider.create(snsLoggerCallbacksProvider, debugCallbacksProvider));
      this.experimentConfigCallbacksProvider = DoubleCheck.provider(ExperimentConfigCallbacks_Factory.create(experimentAssignmentManagerProvider));
      this.snsClockProvider = DoubleCheck.provider(SnsClockProvider.create());
      // The cache factory is memoized, so the clock provider is read only when the cache factory
      // is first requested.
      this.timedCacheFactoryProvider = DoubleCheck.provider(TimedCacheFactoryProvider.create(snsClockProvider));
    }

    @Override
    public ConfigService service() {
      // Not memoized: every call builds a new service.
      return createService();
    }

    private TmgConfigService createService() {
      // The converter is created fresh for each service; only the provider-backed arguments are
      // shared between services.
      return new TmgConfigService(experimentAssignmentManagerProvider.get(), configApi, configCallbacksProvider.get(), experimentConfigCallbacksProvider.get(), timedCacheFactoryProvider.get(), new TmgConfigConverter(), logger, filter);
    }
  }
}
