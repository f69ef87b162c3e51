package io.wondrous.sns.api.parse.auth;

import androidx.annotation.Nullable;

/**
 * Holds the Parse session token of the logged-in user, shared by the Parse settings and the invalid
 * session handler. Null when no session is held.
 */
public class ParseTokenHolder {

    @Nullable
    private volatile String mParseToken;

    @Nullable
    public String getParseToken() {
        return mParseToken;
    }

    public void setParseToken(@Nullable String parseToken) {
        mParseToken = parseToken;
    }

    public void clear() {
        mParseToken = null;
    }
}
