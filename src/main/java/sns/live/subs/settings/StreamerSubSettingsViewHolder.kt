/*
 * Binds one row of the streamer subscription settings list, showing a title plus a value view
 * chosen by the item's subtype, and forwarding row taps to clickListener. Chat color and heart
 * rows also subscribe to picker streams; each emission opens a popup anchored on the row's value
 * view, and a pick is passed to onColorSelected or onHeartSelected. bind, onDetachedFromWindow and
 * onAttachedToWindow share the disposable and popup fields: the first two dispose and dismiss, and
 * attach resubscribes only when a disposed subscription is left from earlier.
 */
package sns.live.subs.settings

import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

import com.meetme.util.androidx.recyclerview.RecyclerListViewHolder

import io.wondrous.sns.emoji.EmojiImageView
import io.wondrous.sns.util.extensions.context

import sns.live.subs.R
import sns.live.subs.data.SubsChatColorTheme
import sns.live.subs.settings.color.ColorPopupWindow
import sns.live.subs.settings.color.ColorView
import sns.live.subs.settings.color.ColorView.Companion.bind
import sns.live.subs.settings.heartEmoji.HeartPopupWindow

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import androidx.appcompat.content.res.AppCompatResources
import io.reactivex.Observable

open class StreamerSubSettingsViewHolder(
    itemView: View,
    private val clickListener: (item: SettingsItem) -> Unit,
    private val showColorPicker: Observable<List<SubsChatColorTheme>>,
    private val onColorSelected: (SubsChatColorTheme) -> Unit,
    private val showHeartPicker: Observable<List<String>>,
    private val onHeartSelected: (String) -> Unit
) : RecyclerListViewHolder<SettingsItem>(itemView) {

    private val colorView: ColorView = itemView.findViewById(R.id.sns_subs_settings_item_color)
    private val emojiView: TextView = itemView.findViewById(R.id.sns_subs_settings_item_emoji)
    private val groupNameView: TextView = itemView.findViewById(R.id.sns_subs_settings_item_group_name)
    private val titleView: TextView = itemView.findViewById(R.id.sns_subs_settings_item_title)
    private val heartEmojiView: EmojiImageView = itemView.findViewById(R.id.sns_subs_settings_item_heart_emoji)

    /**
     * Held so that rebinding or detaching can cancel the picker stream and close the popup it
     * opened; null until a color row is first bound.
     */
    private var colorPickerDisposable: Disposable? = null
    private var colorPickerPopupWindow: PopupWindow? = null

    private var heartPickerDisposable: Disposable? = null
    private var heartPickerPopupWindow: PopupWindow? = null

    init {
        itemView.setOnClickListener {
            // item is null until the first bind, so taps before that are ignored.
            item?.let { clickListener.invoke(it) }
        }
    }

    fun onAttachedToWindow() {
        val current = item
        // A null disposable means this holder never subscribed, so nothing is restarted; a
        // disposed one means detach or a rebind cancelled it, and the type check skips rows that
        // now hold another item type.
        if (current is SettingsChatColorItem && colorPickerDisposable?.isDisposed == true) {
            colorPickerDisposable = showColorPicker
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Built from the current item's column count and the emitted theme list; the
                    // field keeps the latest window for later dismissal.
                    colorPickerPopupWindow = ColorPopupWindow(context, current.columnCount).apply {
                        show(colorView, it) {
                            onColorSelected.invoke(it)
                        }
                    }
                }
        }
        if (current is SettingsHeartItem && heartPickerDisposable?.isDisposed == true) {
            heartPickerDisposable = showHeartPicker
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    heartPickerPopupWindow = HeartPopupWindow(context, current.columnCount, current.heartEmoji).apply {
                        show(heartEmojiView, it) {
                            onHeartSelected.invoke(it)
                        }
                    }
                }
        }
    }

    fun onDetachedFromWindow() {
        // Disposing first stops further emissions from opening popups after the open one is
        // dismissed, and leaves the disposed state that onAttachedToWindow looks for.
        colorPickerDisposable?.dispose()
        colorPickerPopupWindow?.dismiss()

        heartPickerDisposable?.dispose()
        heartPickerPopupWindow?.dismiss()
    }

    override fun bind(item: SettingsItem, position: Int, items: List<Any>) {
        super.bind(item, position, items)
        // A recycled holder may still show the previous item's value view, so all four are hidden
        // and only the one for this subtype is shown again.
        colorView.visibility = View.GONE
        emojiView.visibility = View.GONE
        groupNameView.visibility = View.GONE
        heartEmojiView.visibility = View.GONE

        // Cancels the previous binding's picker stream, so emissions cannot open a popup for an
        // item this holder no longer shows.
        colorPickerDisposable?.dispose()
        colorPickerPopupWindow?.dismiss()

        heartPickerDisposable?.dispose()
        heartPickerPopupWindow?.dismiss()

        when (item) {
            is SettingsEmojisItem -> {
                titleView.setText(R.string.sns_streamer_subs_settings_emoji)

                emojiView.setText(item.emojis)
                emojiView.visibility = View.VISIBLE
            }
            is SettingsChatColorItem -> {
                titleView.setText(R.string.sns_streamer_subs_settings_color)

                colorView.bind(item.color.currentColor())
                colorView.visibility = View.VISIBLE

                colorPickerDisposable = showColorPicker
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        colorPickerPopupWindow = ColorPopupWindow(context, item.columnCount).apply {
                            show(colorView, it) {
                                onColorSelected.invoke(it)
                            }
                        }
                    }
            }
            is SettingsGroupNameItem -> {
                titleView.setText(R.string.sns_streamer_subs_settings_group_name)

                groupNameView.setText(item.currentName)
                groupNameView.visibility = View.VISIBLE
            }
            is SettingsNoteItem -> {
                // Note rows show only their title.
                titleView.setText(R.string.sns_streamer_subs_settings_note)
            }
            is SettingsHeartItem -> {
                titleView.setText(R.string.sns_streamer_subs_settings_heart_options)

                // The dimension in pixels becomes the float size handed to the emoji image
                // together with the heart drawable.
                val size = context.resources.getDimensionPixelSize(R.dimen.sns_streamer_subs_emoji_view_size).toFloat()
                heartEmojiView.setImageBitmapWithEmoji(item.heartEmoji, size, AppCompatResources.getDrawable(context, R.drawable.sns_ic_heart_18dp))
                heartEmojiView.visibility = View.VISIBLE

                heartPickerDisposable = showHeartPicker
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        heartPickerPopupWindow = HeartPopupWindow(context, item.columnCount, item.heartEmoji).apply {
                            show(heartEmojiView, it) {
                                onHeartSelected.invoke(it)
                            }
                        }
                    }
            }
        }
    }
}
