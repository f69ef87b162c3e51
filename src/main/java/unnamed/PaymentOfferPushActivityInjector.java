/*
 * Sets the SettingsRepository of a PaymentOfferPushActivity by writing straight to its
 * settingsRepository field.
 */
package unnamed;

import io.wondrous.sns.data.SettingsRepository;
import sns.payments.offers.push.PaymentOfferPushActivity;

/**
 * Writes the injected members into a {@link PaymentOfferPushActivity}.
 */
public final class PaymentOfferPushActivityInjector {

    private PaymentOfferPushActivityInjector() {
    }

    /**
     * Overwrites any value the activity already holds.
     */
    public static void injectSettings(PaymentOfferPushActivity instance, SettingsRepository value) {
        instance.settingsRepository = value;
    }
}
