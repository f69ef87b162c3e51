/*
 * Holds a user's details together with two mutable UI flags, for selection and notification state,
 * used by list rows.
 */
package io.wondrous.sns.ui;

import androidx.annotation.NonNull;

import io.wondrous.sns.data.model.SnsUserDetails;

public class UserItem {

    @NonNull
    public final SnsUserDetails details;
    public boolean isSelected;
    public boolean areNotificationsEnabled;

    public UserItem(@NonNull SnsUserDetails details) {
        this.details = details;
    }
}
