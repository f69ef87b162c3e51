package io.wondrous.sns.api.parse.model;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * One announcement of the ribbon: its type, the image shown for it and the web page it opens.
 */
public class ParseSnsAnnouncementItem {

    @Nullable
    private final String mType;

    @Nullable
    private final String mImageUrl;

    @Nullable
    private final String mWebUrl;

    public ParseSnsAnnouncementItem(Map<String, Object> item) {
        mType = asString(item.get("type"));
        mImageUrl = asString(item.get("imageUrl"));
        mWebUrl = asString(item.get("webUrl"));
    }

    @Nullable
    private static String asString(@Nullable Object value) {
        return value == null ? null : String.valueOf(value);
    }

    @Nullable
    public String getType() {
        return mType;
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
