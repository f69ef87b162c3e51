/*
 * Turns DTBAdResponse objects into ApsParams records and uses them in two ways: getAPSparams joins
 * them into one comma-terminated string, and getPrice finds the cheapest configured price for a
 * placement. Both paths go through parseAPS, which reads the bid id, host and price point lists
 * from a response's custom params map and pairs them by index. The class holds no mutable state.
 * ApsParams is immutable, and its pricePoint field is package-visible so getPrice can read it
 * directly.
 */
package com.evriria.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.device.ads.DTBAdResponse;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.mediation.ac;
import com.inmobi.mediation.ak;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Keep
public class ApsUtil{

    /**
     * Map keys under which parseAPS finds the bid id, host and price point lists in a response's
     * custom params.
     */
    private static final String KEY_BIDID = "amzn_b";
    private static final String KEY_HOST = "amzn_h";
    private static final String KEY_PRICEPOINT = "amznslots";

    public static final class ApsParams {

        @NonNull private final String bidId;

        @NonNull final String pricePoint;

        @NonNull private final String host;

        ApsParams(@NonNull String bidId, @NonNull String pricePoint,
                  @NonNull String host) {
            this.bidId = bidId;
            this.pricePoint = pricePoint;
            this.host = host;
        }

        @NonNull
        @Override
        public final String toString() {
            // The price point comes first, not in constructor order: bidId "b", pricePoint "p" and
            // host "h" give "p|b|h".
            return String.format("%s|%s|%s",
                    pricePoint, bidId, host);
        }
    }

    /**
     * Null or empty input gives null rather than an empty list. Otherwise the result keeps
     * response order and can still be empty if no response yields a complete triple.
     */
    public static List<ApsParams> extract(List<DTBAdResponse> apsResponses) {
        if (apsResponses == null) {
            return null;
        } else if (apsResponses.size() <= 0) {
            return null;
        }

        List<ApsParams> apsParams = new ArrayList<>();
        for (DTBAdResponse dtbAdResponse : apsResponses) {
            apsParams.addAll(parseAPS(dtbAdResponse));
        }
        return apsParams;
    }

    /**
     * Every entry is followed by a comma, so two entries give "p1|b1|h1,p2|b2|h2," and an empty
     * list gives an empty string.
     */
    public static String getAPSparams(List<ApsParams> aps) {
        StringBuilder apsParams = new StringBuilder();
        for (ApsParams apsInstance : aps) {
            apsParams.append(apsInstance.toString()).append(",");
        }
        return apsParams.toString();
    }

    // Lowest configured price among the response's price points for the given placement.
    @Nullable
    public static Double getPrice(@NonNull String placement, @NonNull DTBAdResponse dtbAdResponse) {
        Context context = InMobiSdk.c();
        if (context == null) {
            return null;
        }
        // Stays null until a price is found. A null price met while it is still null keeps it
        // null, so later price points can still set it.
        Double apsPrice = null;
        ac.a();
        for (ak placementConfig : ac.c(context)) {
            // Only the first config entry whose id, as text, equals placement is used, because the
            // break after its inner loop ends the search.
            if (!placement.equals(String.valueOf(placementConfig.id))) {
                continue;
            }

            for (ApsParams apsParams : parseAPS(dtbAdResponse)) {
                String pricePoint = apsParams.pricePoint;
                Double price = null;
                List<ak.a> priceList = placementConfig.APS;
                if (priceList != null) {
                    for (ak.a pricePointPriceConfig : priceList) {
                        if (pricePoint.equals(ak.a.a(pricePointPriceConfig))) {
                            price = ak.a.b(pricePointPriceConfig);
                            break;
                        }
                    }
                }

                // Keeps the minimum of the prices found. For price points priced 2.5, unpriced,
                // then 1.0, the steps are: set 2.5, skip the null, then set 1.0.
                if (apsPrice != null
                        && (price == null || price > apsPrice)) {
                    continue;
                }
                apsPrice = price;
            }
            break;
        }

        return apsPrice;
    }

    @NonNull
    private static List<ApsParams> parseAPS(DTBAdResponse dtbAdResponse) {
        List<ApsParams> apsParams = new ArrayList<>();
        Map<String, List<String>> defaultDisplayAdsRequestCustomParams =
                dtbAdResponse.getDefaultDisplayAdsRequestCustomParams();
        if (defaultDisplayAdsRequestCustomParams == null) {
            return apsParams;
        }

        List<String> amazonBids =
                defaultDisplayAdsRequestCustomParams.get(KEY_BIDID);
        List<String> amazonHosts =
                defaultDisplayAdsRequestCustomParams.get(KEY_HOST);
        List<String> amazonPricepoints =
                defaultDisplayAdsRequestCustomParams.get(KEY_PRICEPOINT);
        // All three lists must be non-empty, otherwise the response yields no entries.
        if (amazonBids != null && !amazonBids.isEmpty() &&
                amazonHosts != null && !amazonHosts.isEmpty() &&
                amazonPricepoints != null && !amazonPricepoints.isEmpty()) {
            // Lists are paired by index up to the shortest one, so 3 bids, 2 hosts and 2 price
            // points give at most 2 entries.
            int size = Math.min(
                    Math.min(
                            amazonBids.size(), amazonHosts.size()),
                    amazonPricepoints.size());
            for (int i = 0; size > i; i++) {
                // An index with a null or empty value in any of the three lists is skipped on its
                // own, not the whole response.
                if (!TextUtils.isEmpty(amazonBids.get(i))
                        && !TextUtils.isEmpty(amazonPricepoints.get(i))
                        && !TextUtils.isEmpty(amazonHosts.get(i))) {
                    apsParams.add(new ApsParams(amazonBids.get(i),
                            amazonPricepoints.get(i),
                            amazonHosts.get(i)));
                }
            }
        }

        return apsParams;
    }
}
