package com.mopub.nativeads;

import java.util.Map;

/**
 * Public getters over a MediaViewBinder, so code in other packages can read its ids.
 */
public class MediaViewBinderHoist {

    private final MediaViewBinder binder;

    public MediaViewBinderHoist(final MediaViewBinder binder) {
        this.binder = binder;
    }

    /**
     * Resource id of the call to action view of a {@link BaseNativeAd}.
     */
    public int getCallToActionId() {
        return binder.e;
    }

    /**
     * Map from extra field names of a {@link BaseNativeAd} to resource ids.
     */
    public Map<String, Integer> getExtras() {
        // Returns the binder's own map, not a copy, so changes to it change the binder.
        return binder.h;
    }

    /**
     * Resource id of the icon image view of a {@link BaseNativeAd}.
     */
    public int getIconImageId() {
        return binder.f;
    }

    /**
     * Resource id of the main layout for a native ad.
     */
    public int getLayoutId() {
        return binder.a;
    }

    /**
     * Resource id of the media layout of a {@link BaseNativeAd}.
     */
    public int getMediaLayoutId() {
        return binder.b;
    }

    public MediaViewBinder getMediaViewBinder() {
        return binder;
    }

    /**
     * Resource id of the "privacy information" icon image view of a {@link BaseNativeAd}.
     */
    public int getPrivacyInformationIconImageId() {
        return binder.g;
    }

    /**
     * Resource id of the text view of a {@link BaseNativeAd}.
     */
    public int getTextId() {
        return binder.d;
    }

    /**
     * Resource id of the title view of a {@link BaseNativeAd}.
     */
    public int getTitleId() {
        return binder.c;
    }
}
