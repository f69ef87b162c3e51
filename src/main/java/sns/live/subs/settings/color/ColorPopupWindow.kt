/*
 * Shows a grid of colour-theme swatches in a dropdown popup under an anchor view and reports the
 * picked theme through a Callback. Each show() call inflates a fresh layout and builds a separate
 * PopupWindow for it, adds one ColorView per theme to a GridLayout and tags each swatch with its
 * theme. A tap on a swatch or on the popup's background dismisses the popup.
 */
package sns.live.subs.settings.color

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.View.MeasureSpec
import android.view.View.MeasureSpec.UNSPECIFIED
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.GridLayout
import android.widget.PopupWindow

import io.wondrous.sns.util.extensions.inflate

import sns.live.subs.R
import sns.live.subs.data.SubsChatColorTheme
import sns.live.subs.settings.color.ColorView.Companion.bind

internal class ColorPopupWindow(
    private val context: Context,
    private val columnCount: Int = 3
) : PopupWindow(context) {

    fun interface Callback {
        fun onThemeSelected(theme: SubsChatColorTheme)
    }

    fun show(
        anchor: View,
        colors: List<SubsChatColorTheme>,
        callback: Callback
    ) {
        val contentView = View.inflate(context, R.layout.sns_streamer_subs_settings_tooltip, null)
        // The popup is focusable, sized to its content and has a transparent background drawable,
        // so only the inflated layout is visible.
        val window = PopupWindow(contentView).apply {
            isFocusable = true
            width = WRAP_CONTENT
            height = WRAP_CONTENT
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        contentView.setOnClickListener { window.dismiss() }

        val onColorClickListener = View.OnClickListener {
            // The cast relies on the tag set on each swatch in the loop below; a view without a
            // SubsChatColorTheme tag would throw here.
            callback.onThemeSelected(it.tag as SubsChatColorTheme)
            window.dismiss()
        }
        val gridLayout = contentView.findViewById<GridLayout>(R.id.sns_streamer_subs_tooltip_container)
        gridLayout.columnCount = columnCount
        colors.forEach { theme ->
            val view = gridLayout.inflate(R.layout.sns_streamer_subs_settings_color_tooltip_item, false)
            val colorView = view as ColorView
            colorView.bind(theme.currentColor())
            colorView.setOnClickListener(onColorClickListener)
            colorView.tag = theme
            gridLayout.addView(colorView)
        }
        // The layout is measured before it is shown so that measuredWidth is known for the offset
        // below.
        contentView.measure(MeasureSpec.makeMeasureSpec(0, UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, UNSPECIFIED))
        // For example, a 300px popup under a 40px anchor gives -300 + 60 = -240, so the popup's
        // right edge ends 20px (half the anchor width) past the anchor's right edge.
        val xOffset = -contentView.measuredWidth + (anchor.width * 1.5).toInt()
        window.showAsDropDown(anchor, xOffset, 0)
    }
}
