package io.wondrous.sns.conversation

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import sns.core.R

/**
 * The looks of the chat's video call button and of its tooltip, by the types that
 * [ConversationInputViewModel] emits: until the user has seen the tooltip, the button shows the
 * "new" icon and the tooltip introduces video chat; afterwards the plain icon and a short reminder
 * without a body.
 */
object VideoChatTooltipHelper {

    const val ICON_TYPE_DEFAULT = 0
    const val ICON_TYPE_NEW = 1

    const val TEXT_TYPE_INTRODUCTION = 0
    const val TEXT_TYPE_REMINDER = 1

    @JvmStatic
    @DrawableRes
    fun getVideoChatButtonIconForType(iconType: Int): Int = when (iconType) {
        ICON_TYPE_NEW -> R.drawable.sns_ic_video_chat_new
        else -> R.drawable.chat_ic_video
    }

    @JvmStatic
    fun getBodyVisibilityForType(textType: Int): Int = when (textType) {
        TEXT_TYPE_INTRODUCTION -> View.VISIBLE
        else -> View.GONE
    }

    @JvmStatic
    @StringRes
    fun getBodyTextForType(textType: Int): Int = when (textType) {
        TEXT_TYPE_INTRODUCTION -> R.string.sns_video_chat_tooltip_body_introduction
        else -> R.string.sns_video_chat_tooltip_body_reminder
    }
}
