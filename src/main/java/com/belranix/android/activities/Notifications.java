package com.belranix.android.activities;

/**
 * The notifications as the chat screen opens them: the same screen as the menu's.
 */
public class Notifications extends NotificationsActivity {
}
