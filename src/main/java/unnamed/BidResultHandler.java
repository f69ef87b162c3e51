/*
 * Sends an incoming Bid for an ad unit to the first handler in listeners whose canHandle accepts
 * that unit, and skips every later handler. The chosen handler's integration is declared to the
 * reporter and its previous bid is cleared. The new bid is applied only when the bid yields a
 * response slot. A null ad unit, or one that no handler accepts, is only logged.
 */
package unnamed;

import com.criteo.publisher.Bid;

import java.util.List;

public class BidResultHandler {

  private final ClassBinder logger = ClassBinderFactory.getGlobal(BidResultHandler.class);

  private final List<AdUnitBidHandler> listeners;

  private final IntegrationRegistry reporter;

  public BidResultHandler(
      List<AdUnitBidHandler> listeners,
      IntegrationRegistry reporter) {
    this.listeners = listeners;
    this.reporter = reporter;
  }

  public void handleBid(Object adUnit, Bid bidCandidate) {
    logger.log(BidLogMessages.onBidReceived(bidCandidate));

    if (adUnit == null) {
      logger.log(BidLogMessages.onUnsupportedAdUnit(adUnit));
      return;
    }

    for (AdUnitBidHandler listener : listeners) {
      if (!listener.canHandle(adUnit)) {
        continue;
      }

      reporter.declare(listener.getIntegration());

      com.criteo.publisher.model.h cdbResponseSlot = bidCandidate == null ? null : bidCandidate.f();
      // The previous bid is cleared even when no slot came back, so a missing bid leaves the ad
      // unit with no bid rather than an old one.
      listener.cleanPreviousBid(adUnit);
      if (cdbResponseSlot == null) {
        logger.log(BidLogMessages.onNoBidAvailable(listener.getIntegration()));
      } else {
        listener.applyBid(adUnit, bidCandidate.g(), cdbResponseSlot);
      }

      return;
    }

    logger.log(BidLogMessages.onUnsupportedAdUnit(adUnit));
  }
}
