/*
 * Lets Dagger build ExperimentAssignmentManager. create() stores one provider per constructor
 * argument, get() asks each provider once and passes the values to newInstance(), and
 * newInstance() calls the constructor. The two stores share the type
 * ExperimentAssignmentStore<ExperimentInfo>, so only their position tells pending from recorded.
 */
package io.wondrous.sns.data.tmg.experiment;

import io.wondrous.sns.api.tmg.config.TmgConfigApi;
import io.wondrous.sns.data.experiment.ExperimentInfo;
import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds ExperimentAssignmentManager from the config api, its pending and recorded stores and the
 * logger.
 */
public final class ExperimentAssignmentManager_Factory implements Factory<ExperimentAssignmentManager> {
  private final Provider<TmgConfigApi> configApiProvider;

  /**
   * The pending store is second in every argument list, just before the recorded store of the same
   * type; swapping the two would still compile, so the order has to be kept by hand.
   */
  private final Provider<ExperimentAssignmentStore<ExperimentInfo>> pendingStoreProvider;

  private final Provider<ExperimentAssignmentStore<ExperimentInfo>> recordedStoreProvider;

  private final Provider<SnsLogger> loggerProvider;

  public ExperimentAssignmentManager_Factory(Provider<TmgConfigApi> configApiProvider,
      Provider<ExperimentAssignmentStore<ExperimentInfo>> pendingStoreProvider,
      Provider<ExperimentAssignmentStore<ExperimentInfo>> recordedStoreProvider,
      Provider<SnsLogger> loggerProvider) {
    this.configApiProvider = configApiProvider;
    this.pendingStoreProvider = pendingStoreProvider;
    this.recordedStoreProvider = recordedStoreProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public ExperimentAssignmentManager get() {
    // Each get() asks every provider again. Whether two managers share a store or a logger
    // therefore depends on how those providers are scoped, not on this factory.
    return newInstance(configApiProvider.get(), pendingStoreProvider.get(), recordedStoreProvider.get(), loggerProvider.get());
  }

  public static ExperimentAssignmentManager_Factory create(Provider<TmgConfigApi> configApiProvider,
      Provider<ExperimentAssignmentStore<ExperimentInfo>> pendingStoreProvider,
      Provider<ExperimentAssignmentStore<ExperimentInfo>> recordedStoreProvider,
      Provider<SnsLogger> loggerProvider) {
    return new ExperimentAssignmentManager_Factory(configApiProvider, pendingStoreProvider, recordedStoreProvider, loggerProvider);
  }

  /**
   * For callers that already hold the values; the providers are not involved at all.
   */
  public static ExperimentAssignmentManager newInstance(TmgConfigApi configApi,
      ExperimentAssignmentStore<ExperimentInfo> pendingStore,
      ExperimentAssignmentStore<ExperimentInfo> recordedStore, SnsLogger logger) {
    return new ExperimentAssignmentManager(configApi, pendingStore, recordedStore, logger);
  }
}
