/*
 * Reads one guest slot of a broadcast from its Parse object: the linked viewer and broadcast, the
 * slot's position out of the total, its status text and mute flag, and the stream client id.
 */
package io.wondrous.sns.api.parse.model;

import androidx.annotation.Nullable;

import com.parse.ParseClassName;

/**
 * A guest broadcast in a broadcast: the guest viewer, their place in the queue and their status.
 */
@ParseClassName("SNSVideoGuestBroadcast")
public class ParseSnsVideoGuestBroadcast extends BaseSnsObject {

    public ParseSnsVideoViewer getVideoViewer() {
        return requireParseObject("videoViewer");
    }

    public ParseSnsVideo getBroadcast() {
        return requireParseObject("broadcast");
    }

    public int getTotal() {
        return getSafeInt("total");
    }

    public int getPosition() {
        return getSafeInt("position");
    }

    @Nullable
    public String getStatus() {
        return getSafeString("status");
    }

    public boolean isMuted() {
        return getSafeBoolean("isMuted");
    }

    public String getStreamClientId() {
        // Unlike the other string fields, this one is read with getAsString and is not marked
        // nullable.
        return getAsString("streamClientId");
    }
}
