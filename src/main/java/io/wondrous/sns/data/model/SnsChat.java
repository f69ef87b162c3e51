/*
 * Exposes a chat's name and whether that chat is private.
 */
package io.wondrous.sns.data.model;

public interface SnsChat {
    String getName();
    boolean isPrivate();
}
