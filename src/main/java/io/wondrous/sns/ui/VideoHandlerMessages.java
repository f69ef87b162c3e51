/*
 * Integer codes, 1 through 16 and all distinct, that identify the messages passed to a video
 * handler. Each constant names one playback, connection or like event.
 */
package io.wondrous.sns.ui;

/**
 * Package-private, so only classes in io.wondrous.sns.ui can see or implement these codes.
 */
interface VideoHandlerMessages {

    int MSG_BROADCAST_READY = 1;
    int MSG_BROADCAST_ENDED = 2;
    int MSG_CONNECTION_INTERRUPTED = 3;
    int MSG_CONNECTION_LOST = 4;
    int MSG_RECONNECTED = 5;
    int MSG_JOIN_TIMEOUT = 6;
    int MSG_SEND_LIKES = 7;
    int MSG_JOINED_CHANNEL = 8;
    int MSG_LEAVE_CHANNEL = 9;
    int MSG_BROADCAST_UPDATE = 10;
    int MSG_START_BROADCAST = 11;
    int MSG_BROADCAST_LIKED = 12;
    int MSG_BTN_LIKE_DOWN = 13;
    int MSG_HEARTBEAT = 14;
    int MSG_SHOW_VIEWERS = 15;
    int MSG_ENGINE_LOAD_FAIL = 16;
}
