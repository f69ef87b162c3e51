/*
 * Holds a broadcast token with its expiry as a Calendar. The secondary constructors build it from
 * epoch milliseconds or from a raw map.
 */
package io.wondrous.sns.api.parse.model

import java.util.Calendar
import java.util.Date

data class ParseDataSnsToken internal constructor(
    val broadcastId: String,
    val token: String,
    val expiration: Calendar
) {
    /**
     * Expiration is read as epoch milliseconds, since that is what Date takes.
     */
    internal constructor(broadcastId: String, token: String, expiration: Long) : this(broadcastId, token,
        Calendar.getInstance().apply { time = Date(expiration) })

    /**
     * These casts are unchecked, so a missing key or a value of another type throws.
     */
    internal constructor(broadcastId: String, map: Map<String, Any>) : this(broadcastId,
        map["token"] as String, map["expiration"] as Long)

}
