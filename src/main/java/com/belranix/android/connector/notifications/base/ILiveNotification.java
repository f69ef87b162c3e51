package com.belranix.android.connector.notifications.base;

/**
 * A notification about a live broadcast that the app holds while it shows.
 */
public interface ILiveNotification {
}
