/*
 * Maps a nullable title string to one of three content settings.
 */
package io.wondrous.sns.data.model.miniprofile

import kotlin.jvm.JvmStatic

enum class MiniProfileCustomContentEnabledByNetwork(
    private val title: String
) {
    NONE("none"),
    ANY("any"),
    SAME("same");

    companion object {
        @JvmStatic
        fun fromTitle(id: String?) = values().firstOrNull {
            it.title == id
        } ?: NONE
    }

}
