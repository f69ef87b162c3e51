/*
 * Pairs a value with a status telling what happened to it.
 */
package io.wondrous.sns.data.model

import kotlin.jvm.JvmField

class Event<out T>(
        @JvmField val value: T,
        @JvmField val status: Status
) {

    enum class Status {
        CREATE,
        ENTER,
        UPDATE,
        LEAVE,
        DELETE,
        UNKNOWN
    }
}
