/*
 * A FrameLayout that inflates a fixed module layout containing an icon, a title, a description and
 * a container. Callers set the icon and text by resource id and can append widget layouts into the
 * container. Each resource property stores its id and applies it to its view at once.
 */
package io.wondrous.sns.profile.roadblock.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import io.wondrous.sns.profile.roadblock.R
import io.wondrous.sns.util.extensions.inflate

open class RoadblockModuleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * This init block must come before the findViewById properties below, because Kotlin
     * initialises in declaration order. Without it, the lookups would run before the layout
     * exists.
     */
    init {
        inflate(R.layout.sns_profile_roadblock_module_view, true)
    }

    private val iconView: ImageView = findViewById(R.id.sns_roadblock_icon)
    private val titleView: TextView = findViewById(R.id.sns_roadblock_title)
    private val descView: TextView = findViewById(R.id.sns_roadblock_description)
    private val moduleContainerView: ViewGroup = findViewById(R.id.sns_roadblock_module_container)

    /**
     * The value starts at 0 without touching the view, so the image is applied only when the
     * setter runs.
     */
    @get:DrawableRes
    @setparam:DrawableRes
    var iconResId = 0
        set(value) {
            field = value
            iconView.setImageResource(value)
        }

    @get:StringRes
    @setparam:StringRes
    var titleResId = 0
        set(value) {
            field = value
            titleView.setText(value)
        }

    @get:StringRes
    @setparam:StringRes
    var descriptionResId = 0
        set(value) {
            field = value
            descView.setText(value)
        }

    /**
     * Each call inflates another copy of the layout and attaches it to the container, so repeated
     * calls add widgets rather than replace them.
     */
    fun addWidget(@LayoutRes layoutRes: Int) {
        moduleContainerView.inflate(layoutRes, true)
    }
}
