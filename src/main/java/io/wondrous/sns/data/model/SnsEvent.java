/*
 * Describes an event by its type, an image URL for a given dp size, and a web URL.
 */
package io.wondrous.sns.data.model;

public interface SnsEvent {
    String EVENT_TYPE_FEEDBACK = "feedback";
    String EVENT_TYPE_WEB_LINK = "webLink";

    String getEventType();
    String getImageUrl(int dp);
    String getWebUrl();
}
