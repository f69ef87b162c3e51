/*
 * Passes a logger through PaymentOfferModule.providesLogger and throws NullPointerException if
 * that method returns null; the class is abstract and offers only this static call.
 */
package sns.payments.offers;

import io.wondrous.sns.logger.SnsLogger;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class LoggerFactory implements Factory {
  public static SnsLogger logger(SnsLogger logger) {
    return Preconditions.checkNotNullFromProvides(PaymentOfferModule.providesLogger(logger));
  }
}
