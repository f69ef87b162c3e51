/*
 * Names six user actions, from favouriting a streamer to blocking a user.
 */
package io.wondrous.sns.interceptor;

public enum ActionType {
    FAVOURITE_STREAMER,
    SEND_CHAT,
    SEND_GIFT,
    START_BROADCAST,
    REQUEST_GUEST,
    BLOCK_USER
}
