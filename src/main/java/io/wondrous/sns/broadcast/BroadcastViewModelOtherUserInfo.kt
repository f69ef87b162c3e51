/*
 * Builds a UserInfo from the contained user's tmgUserId; because get() is called directly, the
 * Option must be defined.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.challenges.main.data.UserInfo
import io.wondrous.sns.data.model.SnsUserDetails
import sns.option.Option

internal object BroadcastViewModelOtherUserInfo : (Option<SnsUserDetails>) -> UserInfo by { UserInfo(it.get().tmgUserId) }
