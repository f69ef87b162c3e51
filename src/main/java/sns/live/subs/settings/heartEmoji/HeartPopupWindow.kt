/*
 * Shows a grid of emoji choices in a transparent, focusable popup anchored below a view, and
 * reports the tapped emoji through Callback. show inflates the tooltip layout and fills its
 * GridLayout with one item per emoji. It marks the current choice with a visible line, then
 * measures the root so the popup can be shifted left of the anchor. Tapping an emoji invokes the
 * callback and then dismisses the popup, while tapping anywhere else on the root only dismisses
 * it.
 */
package sns.live.subs.settings.heartEmoji

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.PopupWindow

import androidx.core.view.isVisible

import io.wondrous.sns.emoji.EmojiImageView
import io.wondrous.sns.util.extensions.inflate

import sns.live.subs.R

import unnamed.ResourceUtils

/**
 * columnCount sets how many items fit per grid row, and selectedEmoji is compared by string
 * equality against each entry to pick the one to mark.
 */
internal class HeartPopupWindow(
    private val context: Context,
    private val columnCount: Int = 4,
    private val selectedEmoji: String? = null
) : PopupWindow(context) {

    fun interface Callback {

        fun onEmojiSelected(emoji: String)
    }

    fun show(anchor: View, emojis: List<String>, callback: Callback) {
        val root = View.inflate(context, R.layout.sns_streamer_subs_settings_tooltip, null)
        val popup = PopupWindow(root)
        popup.isFocusable = true
        popup.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popup.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        root.setOnClickListener { popup.dismiss() }

        val emojiClickListener = View.OnClickListener {
            // Each image's tag holds its emoji string, so this one listener serves every item; the
            // callback runs before the popup is dismissed.
            callback.onEmojiSelected(it.tag as String)
            popup.dismiss()
        }

        val container = root.findViewById<GridLayout>(R.id.sns_streamer_subs_tooltip_container)
        container.columnCount = columnCount
        emojis.forEach {
            val emojiView = container.inflate(R.layout.sns_streamer_subs_settings_heart_tooltip_item, false)
            val image = emojiView.findViewById<EmojiImageView>(R.id.sns_subs_settings_heart_emoji_item_image)
            val selectedLine = emojiView.findViewById<View>(R.id.sns_subs_settings_selected_emoji_line)
            if (it == selectedEmoji) {
                selectedLine.isVisible = true
            }
            if (it.isEmpty() && selectedEmoji.isNullOrEmpty()) {
                // the empty entry is marked when no emoji is selected
                selectedLine.isVisible = true
            }

            image.setImageBitmapWithEmoji(
                it,
                context.resources.getDimensionPixelSize(R.dimen.sns_streamer_subs_emoji_view_size).toFloat(),
                ResourceUtils.getDrawable(context, R.drawable.sns_ic_heart_18dp)
            )
            // The tag must be a String, since the shared listener casts it back with as String.
            image.tag = it // for use in the click listener

            image.setOnClickListener(emojiClickListener)
            container.addView(emojiView)
        }

        // Measuring here makes measuredWidth available before the popup is shown, which the x
        // offset below depends on.
        root.measure(
            MeasureSpec.makeMeasureSpec(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        )

        // With a 400px wide root and a 100px anchor, x is -400 + 150 = -250, so the popup's right
        // edge lands half an anchor width past the anchor's right edge.
        popup.showAsDropDown(
            anchor,
            -root.measuredWidth + (anchor.width * 1.5).toInt(), // pull to left of the anchor & edge on right side
            0
        )
    }
}
