package sns.payments.offers;

import io.wondrous.sns.logger.SnsLogger;

import unnamed.NonNullChecker;
import unnamed.Factory;

public abstract class LoggerFactory implements Factory {
  /**
   * The logger only passes through PaymentOfferModule before the not-null check.
   */
  public static SnsLogger logger(SnsLogger logger) {
    return NonNullChecker.checkNotNullFromProvides(PaymentOfferModule.providesLogger(logger));
  }
}
