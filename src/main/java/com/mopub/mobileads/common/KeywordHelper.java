package com.mopub.mobileads.common;

import com.mopub.mobileads.MoPubView;
import com.lantabex.ads.data.TmgAdsKeywordProvider;
import com.lantabex.ads.mopub.MopubViewUtils;
import com.lantabex.ads.mopub.MopubKeyword;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The keywords every MoPub request carries: the waterfall request id (a general keyword) and the
 * user's MoPub consent status (a user keyword). Callers set both right before adding them to a
 * request's view or local extras.
 */
public final class KeywordHelper {

    public static final String WATERFALL_ID_KEY = "tmg.waterfallId";

    private static volatile String consentStatus;
    private static volatile String waterfallId;

    private KeywordHelper() {
    }

    public static void setConsentStatus(String status) {
        consentStatus = status;
    }

    public static void setWaterfallId(String id) {
        waterfallId = id;
    }

    /** The general keywords: the waterfall id, once set. */
    public static Map<String, String> getKeywords() {
        Map<String, String> keywords = new HashMap<>();
        if (waterfallId != null) {
            keywords.put(WATERFALL_ID_KEY, waterfallId);
        }
        return keywords;
    }

    /** The user keywords: the consent status, once set. */
    public static Map<String, String> getUserKeywords() {
        Map<String, String> keywords = new HashMap<>();
        if (consentStatus != null) {
            keywords.put(TmgAdsKeywordProvider.USER_PARAM_CONSENT, consentStatus);
        }
        return keywords;
    }

    /** Adds the general keywords to the view's keywords and the user keywords to its user data keywords. */
    public static void addKeywords(MoPubView view) {
        MopubViewUtils.attachKeywords(view, getKeywords());
        MopubViewUtils.attachUserKeywords(view, toList(getUserKeywords()));
    }

    /** Puts all keywords into a view's local extras. */
    public static void addKeywords(Map<String, Object> localExtras) {
        localExtras.putAll(getKeywords());
        localExtras.putAll(getUserKeywords());
    }

    private static List<MopubKeyword> toList(Map<String, String> keywords) {
        List<MopubKeyword> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : keywords.entrySet()) {
            list.add(new MopubKeyword(entry.getKey(), entry.getValue()));
        }
        return list;
    }
}
