/*
 * Names where a chat gift is sent from, as source-retained string constants.
 */
package io.wondrous.sns.data.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SendChatGiftSource {
    String CHAT         = "chat";
    String MINI_PROFILE = "miniprofile";
}
