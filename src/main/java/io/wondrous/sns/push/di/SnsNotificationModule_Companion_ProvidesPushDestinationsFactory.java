/*
 * Builds the push destination adapter from three inputs: a context, an optional caller-supplied
 * adapter and an optional event tracker. Each get() reads all three providers and hands them to
 * the companion module's providesPushDestinations, whose result must be non-null.
 */
package io.wondrous.sns.push.di;

import android.content.Context;

import androidx.annotation.Nullable;

import io.wondrous.sns.push.router.SnsPushDestinationAdapter;
import io.wondrous.sns.push.tracking.SnsPushEventTracker;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the destination adapter of push messages, from the builder's adapter and tracker,
 * through the companion module.
 */
public final class SnsNotificationModule_Companion_ProvidesPushDestinationsFactory implements Factory<SnsPushDestinationAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<SnsPushDestinationAdapter> destinationAdapterProvider;

  /**
   * May also provide null.
   */
  private final Provider<SnsPushEventTracker> trackerProvider;

  public SnsNotificationModule_Companion_ProvidesPushDestinationsFactory(
      Provider<Context> contextProvider,
      Provider<SnsPushDestinationAdapter> destinationAdapterProvider,
      Provider<SnsPushEventTracker> trackerProvider) {
    this.contextProvider = contextProvider;
    this.destinationAdapterProvider = destinationAdapterProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public SnsPushDestinationAdapter get() {
    // Providers are read in parameter order (context, adapter, tracker), and each is read again on
    // every call.
    return providesPushDestinations(contextProvider.get(), destinationAdapterProvider.get(), trackerProvider.get());
  }

  public static SnsNotificationModule_Companion_ProvidesPushDestinationsFactory create(
      Provider<Context> contextProvider,
      Provider<SnsPushDestinationAdapter> destinationAdapterProvider,
      Provider<SnsPushEventTracker> trackerProvider) {
    return new SnsNotificationModule_Companion_ProvidesPushDestinationsFactory(contextProvider, destinationAdapterProvider, trackerProvider);
  }

  public static SnsPushDestinationAdapter providesPushDestinations(Context context,
      @Nullable SnsPushDestinationAdapter destinationAdapter, @Nullable SnsPushEventTracker tracker) {
    // Only the context is unannotated; the module's result is checked, and a null result throws
    // instead of reaching the injection site.
    return Preconditions.checkNotNullFromProvides(SnsNotificationModule.Companion.providesPushDestinations(context, destinationAdapter, tracker));
  }
}
