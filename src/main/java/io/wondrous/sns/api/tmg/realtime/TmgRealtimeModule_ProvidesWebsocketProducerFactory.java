/*
 * Builds the WebsocketProducer for realtime traffic from three dependencies: a
 * SimpleWebsocketProducer, the realtime config and a LifecycleOwner, all handed to
 * TmgRealtimeModule.providesWebsocketProducer. get() resolves every provider and delegates to the
 * static providesWebsocketProducer, which null-checks the module's result. The declared return
 * type is the WebsocketProducer interface, so callers see only that abstraction and not the
 * concrete producer passed in.
 */
package io.wondrous.sns.api.tmg.realtime;

import androidx.lifecycle.LifecycleOwner;

import io.wondrous.sns.api.tmg.realtime.internal.SimpleWebsocketProducer;
import io.wondrous.sns.api.tmg.realtime.internal.WebsocketProducer;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class TmgRealtimeModule_ProvidesWebsocketProducerFactory implements Factory {
  private final Provider<SimpleWebsocketProducer> simpleWebsocketProducerProvider;

  private final Provider<TmgRealtimeConfig> configProvider;

  /**
   * Supplies the LifecycleOwner that goes to the module method together with the producer and the
   * config.
   */
  private final Provider<LifecycleOwner> applicationLifecycleProvider;

  public TmgRealtimeModule_ProvidesWebsocketProducerFactory(
      Provider<SimpleWebsocketProducer> simpleWebsocketProducerProvider,
      Provider<TmgRealtimeConfig> configProvider, Provider<LifecycleOwner> applicationLifecycleProvider) {
    this.simpleWebsocketProducerProvider = simpleWebsocketProducerProvider;
    this.configProvider = configProvider;
    this.applicationLifecycleProvider = applicationLifecycleProvider;
  }

  public static TmgRealtimeModule_ProvidesWebsocketProducerFactory create(
      Provider<SimpleWebsocketProducer> simpleWebsocketProducerProvider,
      Provider<TmgRealtimeConfig> configProvider, Provider<LifecycleOwner> applicationLifecycleProvider) {
    return new TmgRealtimeModule_ProvidesWebsocketProducerFactory(simpleWebsocketProducerProvider, configProvider, applicationLifecycleProvider);
  }

  public static WebsocketProducer providesWebsocketProducer(
      SimpleWebsocketProducer simpleWebsocketProducer, TmgRealtimeConfig config,
      LifecycleOwner applicationLifecycle) {
    return Preconditions.checkNotNull(TmgRealtimeModule.providesWebsocketProducer(simpleWebsocketProducer, config, applicationLifecycle));
  }

  @Override
  public WebsocketProducer get() {
    // Providers are resolved in the same order as the module method's parameters, and each call
    // resolves them all again.
    return providesWebsocketProducer(simpleWebsocketProducerProvider.get(), configProvider.get(), applicationLifecycleProvider.get());
  }
}
