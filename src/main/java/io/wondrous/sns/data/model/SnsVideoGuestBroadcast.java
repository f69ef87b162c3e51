package io.wondrous.sns.data.model;

import androidx.annotation.Nullable;

import java.util.Date;

/**
 * A viewer who joins a broadcast as a guest: the request, its position among the guests and its
 * status.
 */
public interface SnsVideoGuestBroadcast {

    String getObjectId();

    Date getCreatedAt();

    SnsVideoViewer getVideoViewer();

    SnsVideo getBroadcast();

    int getTotal();

    int getPosition();

    @Nullable
    @GuestStatus
    String getStatus();

    boolean isMuted();

    String getStreamClientId();
}
