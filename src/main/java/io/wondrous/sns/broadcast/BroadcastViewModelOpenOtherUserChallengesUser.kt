/*
 * Ignores the Unit trigger and returns the optional user details as given.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.SnsUserDetails
import sns.option.Option

internal object BroadcastViewModelOpenOtherUserChallengesUser : (Unit, Option<SnsUserDetails>) -> Option<SnsUserDetails> by { _, user -> user }
