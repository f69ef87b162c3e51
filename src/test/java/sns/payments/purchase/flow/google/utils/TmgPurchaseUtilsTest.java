/*
 * Builds purchases that differ only in their two payload fields. It checks that a payload made
 * from an order id parses back to that id, that text without a payload gives null, and which field
 * gives the order id when both hold one.
 */
package sns.payments.purchase.flow.google.utils;

import static org.junit.Assert.*;

import java.util.Collections;

import org.junit.Test;

import sns.payments.google.billing.SnsPurchase;

/** The order payload attached to a Play purchase and read back to tell the app's own purchases. */
public class TmgPurchaseUtilsTest {

    /**
     * Only the account-id and developer-payload arguments vary, and either may be null. Every
     * other constructor argument is fixed.
     */
    private static SnsPurchase purchase(String obfuscatedAccountId, String developerPayload) {
        return new SnsPurchase("GPA.1", "app", Collections.singletonList("sku"), SnsPurchase.State.PURCHASED,
                "token", 1L, "sig", obfuscatedAccountId, developerPayload, 1, false, false, "{}");
    }

    @Test
    public void payloadReadsBackItsOrderId() {
        String payload = TmgPurchaseUtils.createTmgOrderPayload("abc");
        assertEquals("abc", TmgPurchaseUtils.parseTmgOrderId(payload));
        // The account-id form of an order id is the same string as its payload.
        assertEquals(payload, TmgPurchaseUtils.getOrderToObfuscatedAccountId("abc"));
    }

    @Test
    public void textThatIsNotAPayloadHasNoOrderId() {
        assertNull(TmgPurchaseUtils.parseTmgOrderId("not json"));
        // Valid JSON without the order key also gives null, so parsing depends on the key and not
        // only on the syntax.
        assertNull(TmgPurchaseUtils.parseTmgOrderId("{\"other\":1}"));
        assertFalse(TmgPurchaseUtils.isTmgPurchase("{}"));
    }

    @Test
    public void orderIdComesFromTheAccountIdFirst() {
        // Both fields carry payloads, and the order id from the account id is the one returned.
        SnsPurchase p = purchase(TmgPurchaseUtils.createTmgOrderPayload("acc"), TmgPurchaseUtils.createTmgOrderPayload("dev"));
        assertEquals("acc", TmgPurchaseUtils.getTmgOrderId(p));
    }

    @Test
    public void orderIdFallsBackToTheDeveloperPayload() {
        assertEquals("dev", TmgPurchaseUtils.getTmgOrderId(purchase(null, TmgPurchaseUtils.createTmgOrderPayload("dev"))));
        // An account id that is not a payload is passed over rather than returned, and the
        // developer payload decides.
        assertEquals("dev", TmgPurchaseUtils.getTmgOrderId(purchase("plain-account", TmgPurchaseUtils.createTmgOrderPayload("dev"))));
    }

    @Test
    public void purchaseWithoutPayloadIsNotTheAppsOwn() {
        // With both fields null the purchase does not count; a payload in the developer field
        // alone is enough.
        assertFalse(TmgPurchaseUtils.isTmgPurchase(purchase(null, null)));
        assertTrue(TmgPurchaseUtils.isTmgPurchase(purchase(null, TmgPurchaseUtils.createTmgOrderPayload("x"))));
    }
}
