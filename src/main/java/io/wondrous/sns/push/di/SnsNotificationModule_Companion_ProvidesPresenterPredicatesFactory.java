/*
 * Supplies the predicate over push messages: it takes a possibly null predicate from its provider
 * and passes it to the companion module, whose result becomes the graph's binding.
 */
package io.wondrous.sns.push.di;

import androidx.annotation.Nullable;

import io.reactivex.functions.Predicate;
import io.wondrous.sns.push.router.SnsPushMessage;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the test that decides which push messages are shown, from the builder's predicate,
 * through the companion module.
 */
public final class SnsNotificationModule_Companion_ProvidesPresenterPredicatesFactory implements Factory<Predicate<SnsPushMessage>> {
  private final Provider<Predicate<SnsPushMessage>> predicateProvider;

  public SnsNotificationModule_Companion_ProvidesPresenterPredicatesFactory(
      Provider<Predicate<SnsPushMessage>> predicateProvider) {
    this.predicateProvider = predicateProvider;
  }

  @Override
  public Predicate<SnsPushMessage> get() {
    // Whatever the provider returns, including null, is forwarded unchanged.
    return providesPresenterPredicates(predicateProvider.get());
  }

  public static SnsNotificationModule_Companion_ProvidesPresenterPredicatesFactory create(
      Provider<Predicate<SnsPushMessage>> predicateProvider) {
    return new SnsNotificationModule_Companion_ProvidesPresenterPredicatesFactory(predicateProvider);
  }

  /**
   * The input may be null but the output may not: checkNotNullFromProvides throws on a null
   * result, so a missing predicate only works if the module returns a non-null one for it.
   */
  public static Predicate<SnsPushMessage> providesPresenterPredicates(
      @Nullable Predicate<SnsPushMessage> predicate) {
    return Preconditions.checkNotNullFromProvides(SnsNotificationModule.Companion.providesPresenterPredicates(predicate));
  }
}
