package com.belranix.android.activityfeatures.chat

import androidx.annotation.StringRes

import io.wondrous.sns.data.config.ChatListMarqueeConfig

/**
 * What the chat list's live marquee shows: whether it is on, its header text and its config.
 */
data class ChatListMarqueeViewData(
    val isEnabled: Boolean,
    @StringRes val headerText: Int,
    val config: ChatListMarqueeConfig
)
