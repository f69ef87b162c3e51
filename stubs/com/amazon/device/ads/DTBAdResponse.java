// Stand-in for the Amazon Publisher Services SDK's bid response (com.amazon.device.ads.DTBAdResponse):
// the bid's MoPub keywords ("amzn_b:...,amzn_h:...,") and its ad-server custom parameters.
package com.amazon.device.ads;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DTBAdResponse {
    private final String moPubKeywords;
    private final Map<String, List<String>> customParams;

    public DTBAdResponse(String moPubKeywords, Map<String, List<String>> customParams) {
        this.moPubKeywords = moPubKeywords;
        this.customParams = customParams;
    }

    public String getMoPubKeywords() {
        return moPubKeywords == null ? "" : moPubKeywords;
    }

    public Map<String, List<String>> getDefaultDisplayAdsRequestCustomParams() {
        return customParams == null ? Collections.emptyMap() : customParams;
    }
}
