/*
 * Extends the participant row for a boost-activated message. After the base render, which hides
 * boostImage, it shows boostImage and a gradient message background whenever the message supplies
 * gradient colors.
 */
package io.wondrous.sns.livechat

import android.view.View

import androidx.core.view.isVisible

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.chat.ChatViewHolderConfig
import io.wondrous.sns.streamerboost.SnsSpBoostActivatedParticipantChatMessage
import io.wondrous.sns.ui.adapters.IAdapterCallback
import io.wondrous.sns.util.extensions.getColor

class StreamerSpBoostActivatedHolder(
    view: View,
    imageLoader: SnsImageLoader,
    callback: IAdapterCallback<CharSequence>?
) : ParticipantHolder<SnsSpBoostActivatedParticipantChatMessage>(view, callback, imageLoader) {

    override fun renderChatMessage(msg: SnsSpBoostActivatedParticipantChatMessage, config: ChatViewHolderConfig) {
        super.renderChatMessage(msg, config)

        // Each entry goes through getColor to become a color int for setMessageBackgroundColors.
        val backgroundGradientColors = msg.backgroundGradientColors.map { getColor(it) }.toIntArray()

        if (backgroundGradientColors.isNotEmpty()) {
            boostImage.isVisible = true
            setMessageBackgroundColors(backgroundGradientColors)
        } else {
            // With no colors, boostImage stays hidden and the background is left as the base
            // render set it.
            boostImage.isVisible = false
        }
    }
}
