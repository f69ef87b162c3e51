/*
 * Sets the injected member of a PaymentOfferModalTriggerFragment by writing straight to its
 * useCase field.
 */
package unnamed;

import sns.payments.offers.PaymentOfferModalTriggerFragment;
import sns.payments.offers.modal.ModalTriggerUseCase;

/**
 * Writes the injected members into a {@link PaymentOfferModalTriggerFragment}.
 */
public final class PaymentOfferModalTriggerFragmentInjector {

    private PaymentOfferModalTriggerFragmentInjector() {
    }

    /**
     * Overwrites any use case the fragment already holds.
     */
    public static void injectTriggerUseCase(PaymentOfferModalTriggerFragment instance, ModalTriggerUseCase value) {
        instance.useCase = value;
    }
}
