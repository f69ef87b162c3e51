package io.wondrous.sns.levels.view.badge.profile

import android.graphics.Color
import android.graphics.Rect
import com.google.gson.annotations.SerializedName

/**
 * A level's profile badge, as its JSON describes it: images placed by anchors, foreground layers
 * (a colour or a gradient), and the inset of the content shown over them. Missing lists read as
 * empty; insets are in dp.
 */
class ProfileBadge {

    @SerializedName("images")
    private val imageList: List<Image>? = null

    @SerializedName("foregrounds")
    private val foregroundList: List<Foreground>? = null

    @SerializedName("contentInset")
    private val contentInsetRect: Rect? = null

    val images: List<Image> get() = imageList.orEmpty()

    val foregrounds: List<Foreground> get() = foregroundList.orEmpty()

    /**
     * No inset when the badge gives none.
     */
    fun contentInset(): Rect = contentInsetRect ?: Rect()

    /**
     * An image of the badge. Its anchors are the sides of the badge it is tied to ("left", "top",
     * "right", "bottom"), or a percentage of the badge's width or height it is centred on ("25").
     */
    class Image {
        @SerializedName("path")
        private val imagePath: String? = null

        @SerializedName("anchors")
        private val anchorList: List<String>? = null

        val path: String get() = imagePath.orEmpty()

        val anchors: List<String> get() = anchorList.orEmpty()
    }

    /**
     * A foreground layer: one colour, or a gradient of [colors] at [positions] (0 to 1) along
     * [angleRad], with rounded corners and an optional inset.
     */
    class Foreground {
        @SerializedName("colors")
        private val colorList: List<String>? = null

        @SerializedName("positions")
        private val positionList: List<Float>? = null

        @SerializedName("cornerRadius")
        val cornerRadius: Int = 0

        @SerializedName("angleRad")
        val angleRad: Float = 0f

        @SerializedName("inset")
        val inset: Rect? = null

        /**
         * The colours, written "#RRGGBB" or "#AARRGGBB".
         */
        val colors: IntArray get() = colorList.orEmpty().map { Color.parseColor(it) }.toIntArray()

        val positions: FloatArray get() = positionList.orEmpty().toFloatArray()
    }
}
