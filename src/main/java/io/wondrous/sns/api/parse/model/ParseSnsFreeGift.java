package io.wondrous.sns.api.parse.model;

import androidx.annotation.Nullable;

import com.parse.ParseClassName;

/**
 * A free gift a viewer may send in a broadcast, and when it becomes available.
 */
@ParseClassName("SNSFreeGift")
public class ParseSnsFreeGift extends BaseSnsObject {

    @Nullable
    public String getProductId() {
        return getSafeString("productId");
    }

    @Nullable
    public String getOrderId() {
        return getSafeString("orderId");
    }

    public boolean isAvailable() {
        return getSafeBoolean("isAvailable");
    }

    public int getCooldownSeconds() {
        return getSafeInt("cooldownSeconds");
    }
}
