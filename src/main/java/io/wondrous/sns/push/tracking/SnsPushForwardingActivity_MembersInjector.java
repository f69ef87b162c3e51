/*
 * Sets the logger on a SnsPushForwardingActivity: injectMembers takes one logger from the provider
 * and hands it to the static setter, which calls the activity's setLogger.
 */
package io.wondrous.sns.push.tracking;

import io.wondrous.sns.logger.SnsLogger;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Dagger members injector for SnsPushForwardingActivity: sets its logger.
 */
public final class SnsPushForwardingActivity_MembersInjector implements MembersInjector<SnsPushForwardingActivity> {
  private final Provider<SnsLogger> loggerProvider;

  public SnsPushForwardingActivity_MembersInjector(Provider<SnsLogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<SnsPushForwardingActivity> create(Provider<SnsLogger> loggerProvider) {
    return new SnsPushForwardingActivity_MembersInjector(loggerProvider);
  }

  @Override
  public void injectMembers(SnsPushForwardingActivity instance) {
    // Calls get() on each injection, so whether two activities share one logger depends on how the
    // provider is bound.
    injectSetLogger$belranix(instance, loggerProvider.get());
  }

  public static void injectSetLogger$belranix(SnsPushForwardingActivity instance,
      SnsLogger logger) {
    instance.setLogger(logger);
  }
}
