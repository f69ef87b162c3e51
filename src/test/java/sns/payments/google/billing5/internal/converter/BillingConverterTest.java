/*
 * Checks the conversions in BillingConverterKt from Play Billing types to the app's own: purchase
 * states, product types in both directions, response codes to typed exceptions, and purchases and
 * product details built from JSON. Errors come from wrapping a BillingResult in a
 * BillingResultException, and products from ProductDetails' non-public JSON constructor, so each
 * test controls its input exactly. Unknown product types and recurrence modes throw
 * IllegalStateException instead of falling back to a default.
 */
package sns.payments.google.billing5.internal.converter;

import static org.junit.Assert.*;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.lang.reflect.Constructor;
import java.util.Collections;

import org.junit.Test;

import sns.payments.google.billing.SnsBillingException;
import sns.payments.google.billing.SnsProductDetails;
import sns.payments.google.billing.SnsPurchase;
import sns.payments.google.billing.SnsRecurrenceMode;
import sns.payments.google.billing.SnsSkuType;
import sns.payments.google.billing5.internal.rx.BillingResultException;

/** Play Billing results, purchases and products as the payments code sees them. */
public class BillingConverterTest {

    /**
     * Builds a result with the given code and the debug message "msg", which the converted
     * exception carries as its message. The second argument is passed as null.
     */
    private static SnsBillingException error(int code) {
        BillingResult result = BillingResult.newBuilder().setResponseCode(code).setDebugMessage("msg").build();
        return BillingConverterKt.toTmgException(new BillingResultException(result), null);
    }

    /**
     * ProductDetails' constructor from a JSON string isn't public, so it is reached by reflection.
     */
    private static ProductDetails product(String json) throws Exception {
        Constructor<ProductDetails> c = ProductDetails.class.getDeclaredConstructor(String.class);
        c.setAccessible(true);
        return c.newInstance(json);
    }

    @Test
    public void purchaseStateCodes() {
        assertEquals(SnsPurchase.State.PURCHASED, BillingConverterKt.convertState(1));
        assertEquals(SnsPurchase.State.PENDING, BillingConverterKt.convertState(2));
        // Code 0, which is neither 1 nor 2, gives the unspecified state.
        assertEquals(SnsPurchase.State.UNSPECIFIED_STATE, BillingConverterKt.convertState(0));
    }

    @Test
    public void productTypesMapBothWays() {
        for (SnsSkuType type : SnsSkuType.values()) {
            // Each type, turned into its Play Billing string and back, gives the same type, so the
            // two functions agree on every value.
            assertEquals(type, BillingConverterKt.toTmgSkuType(BillingConverterKt.toGoogleProductType(type)));
        }
        assertEquals("subs", BillingConverterKt.toGoogleProductType(SnsSkuType.SUBS));
    }

    @Test(expected = IllegalStateException.class)
    public void unknownProductTypeFails() {
        // "consumable" is not a product type string, so the conversion throws instead of picking a
        // default.
        BillingConverterKt.toTmgSkuType("consumable");
    }

    @Test
    public void responseCodesMapToTheirExceptions() {
        assertTrue(error(1) instanceof SnsBillingException.UserCancelled);
        assertTrue(error(3) instanceof SnsBillingException.BillingUnavailable);
        assertTrue(error(4) instanceof SnsBillingException.ItemUnavailable);
        assertTrue(error(6) instanceof SnsBillingException.Error);
        assertTrue(error(7) instanceof SnsBillingException.ItemAlreadyOwned);
        // For a mapped code, the exception's message is the result's debug message alone, without
        // the code.
        assertEquals("msg", error(7).getMessage());
    }

    @Test
    public void otherCodesAreUnknownWithTheCodeInTheMessage() {
        SnsBillingException e = error(5);
        assertTrue(e instanceof SnsBillingException.Unknown);
        // A code without an exception of its own, here 5, gives Unknown, with ", errorCode=" and
        // the code appended to the debug message.
        assertEquals("msg, errorCode=5", e.getMessage());
    }

    @Test
    public void purchaseKeepsItsFieldsAndAccountId() throws Exception {
        Purchase p = new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"app\",\"productId\":\"gems\","
                + "\"purchaseTime\":42,\"purchaseToken\":\"tok\",\"quantity\":2,\"acknowledged\":true,"
                + "\"obfuscatedAccountId\":\"acc\",\"developerPayload\":\"dev\"}", "sig");
        // The purchase's single productId becomes a one-element list of SKUs. The signature comes
        // from the constructor's second argument, not from the JSON.
        SnsPurchase s = BillingConverterKt.toTmgPurchase(p);
        assertEquals("GPA.1", s.getOrderId());
        assertEquals(Collections.singletonList("gems"), s.getSkus());
        assertEquals("tok", s.getPurchaseToken());
        assertEquals(42L, s.getPurchaseTime());
        assertEquals("sig", s.getSignature());
        assertEquals("acc", s.getObfuscatedAccountId());
        assertEquals("dev", s.getDeveloperPayload());
        assertEquals(2, s.getQuantity());
        assertTrue(s.isAcknowledged());
    }

    @Test
    public void oneTimeProductCarriesItsPrice() throws Exception {
        // This inapp product with one-time offer details converts to a OneTimePurchase, as the
        // cast below requires. Micros are millionths, so 990000 is the 0.99 shown as "$0.99".
        SnsProductDetails d = BillingConverterKt.toTmgProductDetails(product("{\"productId\":\"gems\",\"type\":\"inapp\","
                + "\"title\":\"Gems (App)\",\"name\":\"Gems\",\"description\":\"d\",\"oneTimePurchaseOfferDetails\":"
                + "{\"priceAmountMicros\":990000,\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"$0.99\"}}"));
        SnsProductDetails.OneTimePurchase one = (SnsProductDetails.OneTimePurchase) d;
        assertEquals("gems", one.getSku());
        assertEquals("$0.99", one.getPriceFormatted());
        assertEquals(990000L, one.getPriceAmountMicros());
        assertEquals("USD", one.getPriceCurrencyCode());
    }

    @Test
    public void subscriptionCarriesItsOffersAndPhasesInOrder() throws Exception {
        // One offer has two pricing phases: a free week billed once with recurrence mode 2, then
        // $9.99 a month with no cycle count and mode 1.
        SnsProductDetails d = BillingConverterKt.toTmgProductDetails(product("{\"productId\":\"vip\",\"type\":\"subs\","
                + "\"title\":\"VIP\",\"name\":\"VIP\",\"description\":\"d\",\"subscriptionOfferDetails\":[{"
                + "\"offerIdToken\":\"offer-tok\",\"basePlanId\":\"monthly\",\"offerTags\":[\"intro\"],\"pricingPhases\":["
                + "{\"priceAmountMicros\":0,\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"Free\",\"billingPeriod\":\"P1W\","
                + "\"recurrenceMode\":2,\"billingCycleCount\":1},"
                + "{\"priceAmountMicros\":9990000,\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"$9.99\",\"billingPeriod\":\"P1M\","
                + "\"recurrenceMode\":1,\"billingCycleCount\":0}]}]}"));
        SnsProductDetails.Subscription sub = (SnsProductDetails.Subscription) d;
        assertEquals("offer-tok", sub.getSubscriptionOfferDetails().get(0).getOfferToken());
        assertEquals(Collections.singletonList("intro"), sub.getSubscriptionOfferDetails().get(0).getOfferTags());
        // Phase order is kept: index 0 is the free week, and its mode 2 maps to FINITE_RECURRING.
        assertEquals(SnsRecurrenceMode.FINITE_RECURRING,
                sub.getSubscriptionOfferDetails().get(0).getPricingPhaseList().get(0).getRecurrenceMode());
        assertEquals("P1M", sub.getSubscriptionOfferDetails().get(0).getPricingPhaseList().get(1).getBillingPeriod());
        // The monthly phase's mode 1 maps to INFINITE_RECURRING.
        assertEquals(SnsRecurrenceMode.INFINITE_RECURRING,
                sub.getSubscriptionOfferDetails().get(0).getPricingPhaseList().get(1).getRecurrenceMode());
    }

    @Test
    public void unsupportedRecurrenceModeFailsTheProduct() throws Exception {
        try {
            // Mode 9 has no SnsRecurrenceMode, so converting this single phase throws and no
            // product is returned.
            BillingConverterKt.toTmgProductDetails(product("{\"productId\":\"vip\",\"type\":\"subs\",\"title\":\"VIP\","
                    + "\"name\":\"VIP\",\"description\":\"d\",\"subscriptionOfferDetails\":[{\"offerIdToken\":\"t\","
                    + "\"basePlanId\":\"b\",\"offerTags\":[],\"pricingPhases\":[{\"priceAmountMicros\":1,"
                    + "\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"x\",\"billingPeriod\":\"P1M\","
                    + "\"recurrenceMode\":9,\"billingCycleCount\":0}]}]}"));
            fail("recurrence mode 9 accepted");
        } catch (IllegalStateException expected) {
            // the whole product fails
        }
    }
}
