package com.mopub.common.privacy;

import android.content.Context;

/**
 * Sets the "applies" GDPR setting for debugging.
 */
public class DebugGdprHelper {
    /**
     * Writes the SDK's GDPR settings directly.
     *
     * @param context The context.
     * @param iso The ISO country code.
     * @param gdprApplies The applies flag.
     */
    public static void setGdprApplies(final Context context, final String iso, final boolean gdprApplies) {
        // All three calls go to one new instance, in this order.
        b settings = new b(context);
        settings.n(iso);
        settings.C(gdprApplies);
        settings.K();
    }
}
