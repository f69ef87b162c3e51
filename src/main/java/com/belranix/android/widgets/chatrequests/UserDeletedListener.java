/*
 * A single-method callback that reports a deleted user by its int position in a list rather than
 * by an id.
 */
package com.belranix.android.widgets.chatrequests;

public interface UserDeletedListener {
    public void onUserDeleted(int position);
}
