package io.wondrous.sns.api.parse.model;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * One item of the events ribbon: its type, the image shown for it and the web page it opens.
 */
public class ParseSnsEvent {

    @Nullable
    private final String mEventType;

    @Nullable
    private final String mImageUrl;

    @Nullable
    private final String mWebUrl;

    public ParseSnsEvent(Map<String, Object> item) {
        mEventType = asString(item.get("type"));
        mImageUrl = asString(item.get("imageUrl"));
        mWebUrl = asString(item.get("webUrl"));
    }

    @Nullable
    private static String asString(@Nullable Object value) {
        return value == null ? null : String.valueOf(value);
    }

    @Nullable
    public String getEventType() {
        return mEventType;
    }

    @Nullable
    public String getImageUrl() {
        return mImageUrl;
    }

    @Nullable
    public String getWebUrl() {
        return mWebUrl;
    }
}
