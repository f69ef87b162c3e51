/*
 * Base for identifiers built from a network, a type and an id. value joins them as
 * network:type:id, toString returns value, and toIdOfType parses such a string back through a
 * factory the caller supplies.
 */
package io.wondrous.sns.data.model

import android.os.Parcelable
import androidx.annotation.Size
import java.io.Serializable

abstract class NetworkObjectId(
    @Size(min = 1) open val network: String,
    @Size(min = 1) open val id: String,
    @Size(min = 1) val type: String
) : Parcelable, Serializable {

    val value: String
        get() = "$network:$type:$id"

    override fun toString() = value

    companion object {

        @JvmStatic
        fun <T> String?.toIdOfType(
            type: String,
            factory: (String, String) -> T
        ): T? {
            val source = this ?: return null
            // With type "user", "x:user:7" splits into ["x","7"]; if the separator is missing or
            // appears twice, the size is not 2 and the result is null.
            val split = source.split(":$type:")
            if (split.size != 2) return null
            val (network, id) = split
            return if (network.isNotBlank() && id.isNotBlank()) {
                factory.invoke(network, id)
            } else {
                null
            }
        }
    }
}
