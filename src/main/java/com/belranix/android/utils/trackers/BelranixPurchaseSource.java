/*
 * Maps a RechargeMenuSource to the app's own purchase-source value.
 */
package com.belranix.android.utils.trackers;

import androidx.annotation.NonNull;

import io.wondrous.sns.economy.RechargeMenuSource;

public enum BelranixPurchaseSource {
    SOURCE_UNKNOWN, SOURCE_LIVE, SOURCE_BATTLES, SOURCE_CHAT;

    public static BelranixPurchaseSource fromRechargeMenuSource(@NonNull RechargeMenuSource rechargeMenuSource) {

        switch (rechargeMenuSource) {
            case LIVE:
                return SOURCE_LIVE;

            case BATTLES:
                return SOURCE_BATTLES;

            case CHAT:
                return SOURCE_CHAT;

            // Any other source becomes SOURCE_UNKNOWN; a null argument makes the switch throw
            // NullPointerException.
            default:
                return SOURCE_UNKNOWN;
        }
    }
}
