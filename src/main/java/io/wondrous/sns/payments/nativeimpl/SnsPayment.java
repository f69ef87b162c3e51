/*
 * Groups the payment subcomponents under one parent interface. Whoever holds an
 * SnsPayment.Component can reach the PayPal, Google, in-app purchase, web view and credit card
 * components through its five accessors.
 */
package io.wondrous.sns.payments.nativeimpl;

import io.wondrous.sns.payments.creditcard.SnsCreditCardPayment;
import io.wondrous.sns.payments.google.SnsGooglePayment;
import io.wondrous.sns.payments.iap.SnsIapPayment;
import io.wondrous.sns.payments.paypal.SnsPayPalPayment;
import io.wondrous.sns.payments.webviewimpl.SnsWebViewPayment;

public interface SnsPayment {

    interface Component {
        SnsPayPalPayment.Component payPalComponent();

        SnsGooglePayment.Component googleComponent();

        SnsIapPayment.Component iapComponent();

        SnsWebViewPayment.Component webViewComponent();

        SnsCreditCardPayment.Component creditCardComponent();
    }

}
