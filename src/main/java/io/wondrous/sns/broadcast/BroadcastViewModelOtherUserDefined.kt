/*
 * Predicate that is true when the optional user details hold a value.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.data.model.SnsUserDetails
import sns.option.Option

internal object BroadcastViewModelOtherUserDefined : (Option<SnsUserDetails>) -> Boolean by { it.isDefined() }
