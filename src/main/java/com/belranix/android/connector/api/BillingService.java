package com.belranix.android.connector.api;

/**
 * The server's check of store purchases: a purchase counts only when the server accepts its
 * signed receipt.
 */
public class BillingService {

    public boolean verifyPurchase(String sku, String orderId, String signedData, String signature) {
        return RestClient.postOk("payments/google?v=1", "product_id", sku, "order_id", orderId,
                "signed_data", signedData, "signature", signature);
    }

    public boolean recordGoogleCheckoutTransaction(String sku, String orderId, String signedData, String signature) {
        return verifyPurchase(sku, orderId, signedData, signature);
    }
}
