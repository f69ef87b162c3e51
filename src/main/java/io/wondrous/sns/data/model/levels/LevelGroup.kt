package io.wondrous.sns.data.model.levels

import android.graphics.Color
import android.os.Parcelable
import androidx.annotation.ColorInt
import kotlinx.parcelize.Parcelize

/**
 * A group of levels, shown with one name, tint and decoration. [NONE] stands for "no group".
 */
@Parcelize
data class LevelGroup(
    val id: String,
    val name: String,
    @ColorInt val tintColor: Int,
    @ColorInt val secondaryTintColor: Int? = null,
    val decoration: DecorationType = DecorationType.NONE,
    val isHidden: Boolean = false,
    val displayInChat: Boolean = false
) : Parcelable {

    /**
     * How the level badge of the group is decorated.
     */
    enum class DecorationType {
        NONE,
        VERTICAL_STRIPES;

        companion object {
            /**
             * The decoration named by the server ("vertical_stripes"); NONE for a missing or
             * unknown one.
             */
            @JvmStatic
            fun from(value: String?): DecorationType =
                values().firstOrNull { it.name.equals(value, ignoreCase = true) } ?: NONE
        }
    }

    companion object {

        @JvmField
        val NONE = LevelGroup(id = "", name = "", tintColor = Color.TRANSPARENT)
    }
}
