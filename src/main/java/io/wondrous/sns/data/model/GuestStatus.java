package io.wondrous.sns.data.model;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The status of a guest of a broadcast, as the server sends it.
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({GuestStatus.PENDING, GuestStatus.ACTIVE, GuestStatus.ENDED, GuestStatus.REJECTED})
public @interface GuestStatus {
    String PENDING = "pending";
    String ACTIVE = "active";
    String ENDED = "ended";
    String REJECTED = "rejected";
}
