/*
 * Draws a circular swatch from an oval GradientDrawable that serves as the view's background, with
 * one fill colour and an outline. The outline width is a fixed dimension read when the view is
 * built. bind maps a SubsChatColor onto the view, using colorOnSurface as the fill and
 * colorSurface as the stroke.
 */
package sns.live.subs.settings.color

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

import sns.live.subs.R
import sns.live.subs.data.SubsChatColor

internal class ColorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val drawable = GradientDrawable()

    private val strokeWidth = resources.getDimensionPixelSize(R.dimen.sns_streamer_subs_color_view_stroke_width)


    init {
        drawable.shape = GradientDrawable.OVAL
        background = drawable
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            // The radius is half the smaller side, so a 48x40 view gets 20f. It is recomputed only
            // when the layout bounds change.
            val radius = min(width, height) / 2f
            drawable.cornerRadius = radius
        }
    }

    fun setColors(color: Int, strokeColor: Int) {
        drawable.setColor(color)
        drawable.setStroke(strokeWidth, strokeColor)
    }

    companion object {

        fun ColorView.bind(chatColor: SubsChatColor) {
            setColors(
                color = chatColor.colorOnSurface,
                strokeColor = chatColor.colorSurface
            )
        }
    }
}
