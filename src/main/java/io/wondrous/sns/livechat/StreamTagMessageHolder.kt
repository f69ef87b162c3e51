/*
 * Renders a stream-tag chat message as a ChipGroup with one chip per tag, each titled with the
 * tag's title. The group is emptied on each bind, so chips from a previous message do not pile up.
 * Chips are added at once, and a tag with a non-empty image URL gets its icon later, when the
 * loader's async bitmap callback sets the icon and shows it.
 */
package io.wondrous.sns.livechat

import android.graphics.drawable.BitmapDrawable
import android.view.View

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.chat.ChatViewHolderConfig
import io.wondrous.sns.chat.StreamTagChatMessage
import io.wondrous.sns.util.extensions.inflate

import sns.core.R

class StreamTagMessageHolder(private val view: View, val loader: SnsImageLoader) : ChatHolder<StreamTagChatMessage>(view) {

    private var streamTagChatMessage: ChipGroup = view.findViewById(R.id.sns_stream_tags_message_chip_group)

    override fun renderChatMessage(msg: StreamTagChatMessage, config: ChatViewHolderConfig) {
        streamTagChatMessage.removeAllViews()
        for (tag in msg.tags) {
            // Inflated with attachToRoot false, so the chip joins the group only once, through
            // addView below.
            val tagChip = streamTagChatMessage.inflate(sns.tags.R.layout.sns_active_tag_item, attachToRoot = false) as Chip
            tagChip.text = tag.title
            // A null or empty URL skips loading and leaves the chip without an icon.
            tag.imageUrl?.takeIf { it.isNotEmpty() }?.let { image ->
                loader.getBitmapAsync(
                    image,
                    { bitmap ->
                        tagChip.apply {
                            chipIcon = BitmapDrawable(view.resources, bitmap)
                            isChipIconVisible = true
                        }
                    }
                )
            }
            streamTagChatMessage.addView(tagChip)
        }
    }
}
