package io.wondrous.sns.objects;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * What the host app knows about a user that the live features show on the mini profile; the app
 * provides it through SnsAppSpecifics.getAppUser.
 */
public interface SnsAppUser {

    /**
     * Urls of the icons of the user's interests; null or empty when none are shown.
     */
    @Nullable
    List<String> getInterestIconPaths();

    /**
     * Whether the user accepts chat messages from the current user.
     */
    boolean canReceiveChats();
}
