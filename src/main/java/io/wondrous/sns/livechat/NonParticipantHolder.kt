package io.wondrous.sns.livechat

import android.view.View
import android.widget.TextView
import io.wondrous.sns.chat.ChatViewHolderConfig
import io.wondrous.sns.data.model.broadcast.chat.ChatMessage
import io.wondrous.sns.ui.adapters.IAdapterCallback
import sns.core.R

/**
 * Row of a message no participant wrote (a ban, a warning, a tip, a bouncer's kick, ...): its
 * text only, styled by the row's theme. With a [callback], tapping the row reports it.
 */
internal class NonParticipantHolder @JvmOverloads constructor(
    view: View,
    callback: IAdapterCallback<*>? = null
) : ChatHolder<ChatMessage>(view) {

    private val messageView: TextView = view.findViewById(R.id.message)

    init {
        if (callback != null) {
            view.setOnClickListener { callback.onItemClicked(it) }
        }
    }

    override fun renderChatMessage(message: ChatMessage, config: ChatViewHolderConfig) {
        messageView.text = message.message
    }
}
