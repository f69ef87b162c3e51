package io.wondrous.sns.data.model

import kotlin.jvm.JvmStatic

/**
 * Class that contains information about the user connection with provider
 *
 * @param type type of connection
 */
data class SnsConnection(
    val type: String
) {
    companion object {

        /**
         * A null list counts as having no connections, so this returns false.
         */
        @JvmStatic
        fun List<SnsConnection>?.hasConnection(type: String): Boolean = this
            ?.any { it.type == type }
            ?: false
    }
}
