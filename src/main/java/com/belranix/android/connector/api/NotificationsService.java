package com.belranix.android.connector.api;

/**
 * The notifications of the current user on the server.
 */
public class NotificationsService {

    public boolean markAllNotificationsRead() {
        return RestClient.postOk("notifications/mark-all-read");
    }
}
