/*
 * Sets the view model on a ModalContentFragment by assigning its modalViewModel field directly.
 */
package unnamed;

import sns.payments.offers.modal.ModalContentFragment;
import sns.payments.offers.modal.ModalContentViewModel;

/**
 * Writes the injected members into a {@link ModalContentFragment}.
 */
public final class ModalContentFragmentInjector {

    private ModalContentFragmentInjector() {
    }

    public static void injectViewModel(ModalContentFragment instance, ModalContentViewModel value) {
        instance.modalViewModel = value;
    }
}
