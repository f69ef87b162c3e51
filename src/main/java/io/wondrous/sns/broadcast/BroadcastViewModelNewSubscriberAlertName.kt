/*
 * Truncates a name to the given limit with emojiAwareTruncate and passes an ellipsis as the
 * suffix.
 */
package io.wondrous.sns.broadcast

import io.wondrous.sns.emoji.emojiAwareTruncate

internal object BroadcastViewModelNewSubscriberAlertName : (String, Int) -> String by { name, limit ->
    name.emojiAwareTruncate(limit, "…")
}
