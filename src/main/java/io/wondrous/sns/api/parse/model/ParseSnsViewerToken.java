package io.wondrous.sns.api.parse.model;

import androidx.annotation.Nullable;

import com.parse.ParseClassName;

/**
 * The viewer token of a broadcast channel; expiration is in epoch milliseconds (0 when absent).
 */
@ParseClassName("SNSViewerToken")
public class ParseSnsViewerToken extends BaseSnsObject {

    @Nullable
    public String getToken() {
        return getSafeString("token");
    }

    public long getExpiration() {
        return getSafeLong("expiration");
    }
}
