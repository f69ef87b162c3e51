/*
 * Three-valued status enum with no data or behavior of its own.
 */
package com.belranix.android.connector.notifications.base;

public enum NotificationInfoStatus {
	Locked,
	Unlocked,
	Free
}
