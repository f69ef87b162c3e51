/*
 * Sets the two injected members of a PaymentOfferSirmTriggerFragment. Each static method writes
 * straight to one field, so the methods are independent and may be called in any order.
 */
package unnamed;

import io.wondrous.sns.data.ConfigRepository;
import sns.payments.data.PaymentProductUpdatesUseCase;
import sns.payments.offers.PaymentOfferSirmTriggerFragment;

/**
 * Writes the injected members into a {@link PaymentOfferSirmTriggerFragment}.
 */
public final class PaymentOfferSirmTriggerFragmentInjector {

    private PaymentOfferSirmTriggerFragmentInjector() {
    }

    /**
     * The use case lands in the paymentUpdates field.
     */
    public static void injectProductUpdatesUseCase(PaymentOfferSirmTriggerFragment instance, PaymentProductUpdatesUseCase value) {
        instance.paymentUpdates = value;
    }

    /**
     * Overwrites any repository already there.
     */
    public static void injectConfigRepository(PaymentOfferSirmTriggerFragment instance, ConfigRepository value) {
        instance.configRepository = value;
    }
}
