/*
 * Carries the data for showing one push notification: alert text, badge count, target view, custom
 * and type ids, sender details, sound and channel. The creation time is recorded in the
 * constructor and the rest is filled through setters; a notification counts as a chat message once
 * setChatMessage receives a non-null Message. The sound field drives both mute checks, so clearing
 * it silences sound and vibration together.
 */
package com.belranix.android.connector;

import androidx.annotation.NonNull;

import java.io.Serializable;

import unnamed.StringSanitizer;

public class MessageNotification implements Serializable {

    /**
     * Default channel, used unless setChannelId replaces it; getChannelId is annotated non-null.
     */
    private String channelId = "com.flurv.android";
    private String alert;
    private int badge;
    private long time;
    private String messageGroup;
    private Message chatMessage = null;

    private String userName;

    private String userPictureUrl = null;
    private boolean userIsFriend = false;
    private boolean userIsFavorite = false;
    private boolean isHandshake = false;
    /**
     * Starts true, so a notification is shown unless setShouldShow(false) is called.
     */
    private boolean shouldShow = true;

    private String trackingString = null;

    private String view;

    /**
     * Defaults to "default", which isMuteSound treats as not muted.
     */
    private String sound = "default";

    private String customId;

    private long typeId;

    private static final long serialVersionUID = 2478632481262675531L;

    public MessageNotification(String alert, int badge, String view, String customId, long typeId) {
        this.alert = alert;
        this.badge = badge;
        this.view = view;
        this.customId = customId;
        this.typeId = typeId;

        // Stamped once at construction in epoch milliseconds; no setter changes it afterwards.
        time = System.currentTimeMillis();
    }

    public String getAlert() {
        return alert;
    }

    public int getBadge() {
        return badge;
    }

    @NonNull
    public String getChannelId() {
        return channelId;
    }

    public Message getChatMessage() {
        return chatMessage;
    }

    public String getCustomId() {
        return customId;
    }

    public String getMessageGroup() {
        return messageGroup;
    }

    public String getSound() {
        return sound;
    }

    public long getTime() {
        return time;
    }

    public String getTrackingString() {
        return trackingString;
    }

    public long getTypeId() {
        return typeId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPictureUrl() {
        return userPictureUrl;
    }

    public String getView() {
        return view;
    }

    /**
     * True only once a Message has been attached through setChatMessage.
     */
    public boolean isChatMessage() {
        return chatMessage != null;
    }

    public boolean isHandshake() {
        return isHandshake;
    }

    /**
     * True for a null or empty sound, for example after setSound("") or setSound(null); the
     * default value "default" gives false.
     */
    public boolean isMuteSound() {
        return sound == null || sound.length() <= 0;
    }

    /**
     * Uses the same test as isMuteSound, so vibration is muted exactly when sound is.
     */
    public boolean isMuteVibration() {
        return isMuteSound();
    }

    public boolean isShouldShow() {
        return shouldShow;
    }

    public boolean isUserIsFavorite() {
        return userIsFavorite;
    }

    public boolean isUserIsFriend() {
        return userIsFriend;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    public void setChannelId(@NonNull String channelId) {
        // The channel id passes through StringSanitizer.sanitize before it is stored, so
        // getChannelId may return something other than the argument.
        this.channelId = StringSanitizer.sanitize(channelId);
    }

    public void setChatMessage(Message chatMessage) {
        this.chatMessage = chatMessage;
    }

    public void setHandshake(boolean isHandshake) {
        this.isHandshake = isHandshake;
    }

    public void setMessageGroup(String messageGroup) {
        this.messageGroup = messageGroup;
    }

    public void setShouldShow(boolean shouldShow) {
        this.shouldShow = shouldShow;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public void setTrackingString(String trackingString) {
        this.trackingString = trackingString;
    }

    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }

    public void setUserIsFavorite(boolean userIsFavorite) {
        this.userIsFavorite = userIsFavorite;
    }

    public void setUserIsFriend(boolean userIsFriend) {
        this.userIsFriend = userIsFriend;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPictureUrl(String userPictureUrl) {
        this.userPictureUrl = userPictureUrl;
    }
}
