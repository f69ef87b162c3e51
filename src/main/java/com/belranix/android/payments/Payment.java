package com.belranix.android.payments;

/**
 * The app's payment types as the payment screens inject them.
 */
public interface Payment {

    /**
     * The parent of the payment types' components; a payment screen is injected through its
     * type's component.
     */
    interface Component {
        GooglePlayPayment.Component googlePlayComponent();
    }
}
