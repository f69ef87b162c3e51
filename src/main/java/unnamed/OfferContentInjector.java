/*
 * Static members-injection setters for OfferContentFragment. Each one writes one dependency
 * straight into a field of the fragment, with no null check, so any setter may run in any order.
 * The class is abstract and is never instantiated; only its static methods are used.
 */
package unnamed;

import dagger.MembersInjector;
import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.economy.RechargeMenuSource;
import io.wondrous.sns.economy.TrackingSource;
import io.wondrous.sns.logger.SnsLogger;
import io.wondrous.sns.theme.SnsTheme;

import sns.payments.offers.content.OfferContentFragment;
import sns.payments.purchase.PurchaseFlowFragmentFactory;

public abstract class OfferContentInjector implements MembersInjector {
    public static void injectImageLoader(OfferContentFragment fragment, SnsImageLoader snsImageLoader) {
        // The fragment field receives the given loader as is; passing null clears it.
        fragment.imageLoader = snsImageLoader;
    }

    public static void injectTheme(OfferContentFragment fragment, SnsTheme snsTheme) {
        // The theme is stored in the field named internalTheme.
        fragment.internalTheme = snsTheme;
    }

    public static void injectLogger(OfferContentFragment fragment, SnsLogger snsLogger) {
        fragment.logger = snsLogger;
    }

    public static void injectPurchaseFlowFactory(OfferContentFragment fragment, PurchaseFlowFragmentFactory purchaseFlowFragmentFactory) {
        fragment.purchaseFlowFactory = purchaseFlowFragmentFactory;
    }

    public static void injectRechargeMenuSource(OfferContentFragment fragment, RechargeMenuSource rechargeMenuSource) {
        fragment.rechargeMenuSource = rechargeMenuSource;
    }

    public static void injectTrackingSource(OfferContentFragment fragment, TrackingSource trackingSource) {
        // The TrackingSource is stored in the field named trackingMenuSource.
        fragment.trackingMenuSource = trackingSource;
    }
}
