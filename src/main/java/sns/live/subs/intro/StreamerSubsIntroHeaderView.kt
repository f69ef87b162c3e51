/*
 * Image view that shows the header drawable, grading it from the theme's colorPrimaryDark to
 * colorPrimary and supplying the bubbles layer from resources.
 */
package sns.live.subs.intro

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.R
import androidx.appcompat.widget.AppCompatImageView

import androidx.core.content.res.ResourcesCompat
import com.google.android.material.color.MaterialColors

class StreamerSubsIntroHeaderView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    // Built during construction, before init sets it as the image. The !! makes construction throw
    // if the bubbles resource cannot be loaded.
    private val headerDrawable: StreamerSubsIntroHeaderDrawable = StreamerSubsIntroHeaderDrawable(
        gradientStartColor = MaterialColors.getColor(this, R.attr.colorPrimaryDark),
        gradientEndColor = MaterialColors.getColor(this, R.attr.colorPrimary),
        bubbles = ResourcesCompat.getDrawable(
            resources,
            sns.live.subs.R.drawable.sns_subs_intro_header_bubbles_layer,
            context.theme
        )!!
    )

    init {
        setImageDrawable(headerDrawable)
    }
}
