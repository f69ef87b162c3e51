/*
 * Holds integer message codes for broadcast video events; the private constructor means only the
 * constants are used.
 */
package io.wondrous.sns.broadcast;

public class VideoEventHandler {
    /**
     * The values are not contiguous, and the deprecated codes stay defined. A new code should take
     * a value not listed here so that no two constants coincide.
     */
    public static final int MSG_BROADCAST_ENDED = 2;
    @Deprecated
    public static final int MSG_CONNECTION_INTERRUPTED = 3;
    @Deprecated
    public static final int MSG_CONNECTION_LOST = 4;
    @Deprecated
    public static final int MSG_RECONNECTED = 5;
    public static final int MSG_ALT_BROADCAST_ENDED = 17;

    public static final int MSG_BROADCAST_UPDATE = 9;
    public static final int MSG_START_BROADCAST = 10;
    // An update from notification center
    public static final int MSG_START_BROADCAST_VIA_NOTIFICATION = 18;
    public static final int MSG_START_BROADCAST_IN_LIST = 19;
    public static final int MSG_START_BROADCAST_IN_LIST_FROM_CONTESTANT_LEADERBOARD = 20;

    public static final int MSG_BROADCAST_LIKED = 11;
    public static final int MSG_BTN_LIKE_DOWN = 12;
    public static final int MSG_HEARTBEAT = 13;
    public static final int MSG_SHOW_VIEWERS = 14;

    public static final int MSG_BATTLE_SHOULD_END = 23;

    private VideoEventHandler() {
        super();
    }
}
