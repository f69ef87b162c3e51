/*
 * Renders one tag pill as an icon plus a text built from at most two of the tag's values. bindTag
 * sets the text and then the icon, tinted with a color taken from the theme attribute, or from a
 * color resource when the theme gives none.
 */
package io.wondrous.sns.profile.modular.modules.mini.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.widget.ImageViewCompat
import io.wondrous.sns.profile.modular.modules.info.ProfileTag
import io.wondrous.sns.profile.modular.ui.R
import io.wondrous.sns.theme.resolveColorStateList

class SnsProfileMiniTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    FrameLayout(context, attrs) {

    private val iconView: ImageView
    private val textView: TextView

    /**
     * The value is lazy, so the theme lookup runs once, on the first bindTag, and that result is
     * reused for later binds.
     */
    private val defaultIconTintColor: ColorStateList? by lazy {
        resolveColorStateList(
            context,
            R.attr.snsProfileMiniPillIconColor,
            R.color.sns_profile_tag_icon_tint
        )
    }

    init {
        inflate(context, R.layout.sns_profile_mini_tag_item, this)

        iconView = findViewById(R.id.sns_profile_mini_tag_icon)
        textView = findViewById(R.id.sns_profile_mini_tag_text)
    }

    private fun bindIcon(imageView: ImageView, @DrawableRes iconResId: Int, tint: ColorStateList?) {
        // A zero resource id means no icon, and the view keeps whatever image and tint it already
        // had.
        if (iconResId != 0) {
            imageView.setImageResource(iconResId)
            ImageViewCompat.setImageTintList(imageView, tint)
        }
    }

    fun bindTag(profileTag: ProfileTag) {
        // joinToString with a limit of 2 keeps the first two values and appends "..." when more
        // exist. For example, [a, b, c] gives "a, b, ...".
        textView.text = profileTag.getValues(context).joinToString(limit = VALUES_LIMIT)
        bindIcon(iconView, profileTag.iconResId, defaultIconTintColor)
    }

    companion object {
        private const val VALUES_LIMIT = 2
    }
}
