/*
 * Builds SnsLoggerConfigContainerCallbacks around an SnsLogger. On every get(), the provider
 * supplied at construction is asked for a logger, and newInstance() passes that logger to the
 * constructor, so each call yields a new callbacks object.
 */
package io.wondrous.sns.data.config.internal;

import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SnsLoggerConfigContainerCallbacks_Factory
    implements Factory<SnsLoggerConfigContainerCallbacks> {
  private final Provider<SnsLogger> loggerProvider;

  public SnsLoggerConfigContainerCallbacks_Factory(Provider<SnsLogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public SnsLoggerConfigContainerCallbacks get() {
    // The logger is looked up here rather than in the constructor, so its binding is resolved only
    // when callbacks are requested.
    return newInstance(loggerProvider.get());
  }

  public static SnsLoggerConfigContainerCallbacks_Factory create(
      Provider<SnsLogger> loggerProvider) {
    return new SnsLoggerConfigContainerCallbacks_Factory(loggerProvider);
  }

  public static SnsLoggerConfigContainerCallbacks newInstance(SnsLogger logger) {
    return new SnsLoggerConfigContainerCallbacks(logger);
  }
}
