package io.wondrous.sns.livechat

import android.view.LayoutInflater
import android.view.ViewGroup

import io.wondrous.sns.BouncerChatMessage
import io.wondrous.sns.ChatTipChatMessage
import io.wondrous.sns.FollowChatMessage
import io.wondrous.sns.JoinChatMessage
import io.wondrous.sns.NewViewerJoinChatMessage
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.ViewerLevelUpMessage
import io.wondrous.sns.chat.StreamTagChatMessage
import io.wondrous.sns.data.model.broadcast.chat.BannedChatMessage
import io.wondrous.sns.data.model.broadcast.chat.BattleEndChatMessage
import io.wondrous.sns.data.model.broadcast.chat.ChatMessage
import io.wondrous.sns.data.model.broadcast.chat.ChatTypeChangedMessage
import io.wondrous.sns.data.model.broadcast.chat.ContentWarningChatMessage
import io.wondrous.sns.data.model.broadcast.chat.ModbotChatMessage
import io.wondrous.sns.data.model.broadcast.chat.ParticipantChatMessage
import io.wondrous.sns.data.model.broadcast.chat.StreamDescriptionChatMessage
import io.wondrous.sns.streamerboost.SnsSpBoostActivatedParticipantChatMessage
import io.wondrous.sns.subscriptions.SnsNewSubscriberChatMessage
import io.wondrous.sns.theme.SnsThemes
import io.wondrous.sns.ui.adapters.IAdapterCallback

import kotlin.jvm.JvmStatic

import sns.core.R

/**
 * The numbers from getItemViewType and the branches in create must stay in step. A number with no
 * branch falls to UnknownMessageHolder.
 */
object ChatViewHolderFactory {

    // viewType values are the ones returned by getItemViewType
    @JvmStatic
    fun create(viewType: Int, parent: ViewGroup, callback: IAdapterCallback<CharSequence>?, imageLoader: SnsImageLoader): ChatHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            7 -> {
                // Inflated against parent for layout params but not attached; the adapter attaches
                // the view.
                val view = inflater.inflate(R.layout.sns_broadcast_chat_item_condensed, parent, false)
                CondensedParticipantHolder<ParticipantChatMessage>(view, imageLoader, callback)
            }
            1 -> {
                val view = inflater.inflate(R.layout.sns_broadcast_chat_item, parent, false)
                ParticipantHolder<ParticipantChatMessage>(view, callback, imageLoader)
            }
            3 -> {
                // The wrapped context is used only through a cloned inflater, so the overlay
                // styles this row without changing the parent's context.
                val theme = SnsThemes.createFromAttribute(R.attr.snsLiveChatItemBannedTheme, R.style.Sns_Chat_ItemBannedThemeOverlay)
                val context = theme.wrap(parent.context)
                val view = inflater.cloneInContext(context).inflate(R.layout.sns_broadcast_chat_item_banned, parent, false)
                NonParticipantHolder(view)
            }
            // Types 4, 5, 6, 14 and 15 share the warning layout and differ only by theme overlay.
            4 -> {
                val theme = SnsThemes.createFromAttribute(R.attr.snsLiveChatItemWarningTheme, R.style.Sns_Chat_ItemWarningThemeOverlay)
                val context = theme.wrap(parent.context)
                val view = inflater.cloneInContext(context).inflate(R.layout.sns_broadcast_chat_item_warning, parent, false)
                NonParticipantHolder(view)
            }
            5 -> {
                val theme = SnsThemes.createFromAttribute(R.attr.snsLiveChatItemModbotTheme, R.style.Sns_Chat_ItemWarningThemeOverlay_ModBot)
                val context = theme.wrap(parent.context)
                val view = inflater.cloneInContext(context).inflate(R.layout.sns_broadcast_chat_item_warning, parent, false)
                NonParticipantHolder(view)
            }
            6 -> {
                val theme = SnsThemes.createFromAttribute(R.attr.snsLiveChatItemTipTheme, R.style.Sns_Chat_ItemWarningThemeOverlay_Tip)
                val context = theme.wrap(parent.context)
                val view = inflater.cloneInContext(context).inflate(R.layout.sns_broadcast_chat_item_warning, parent, false)
                NonParticipantHolder(view)
            }
            8 -> {
                val theme = SnsThemes.createFromAttribute(R.attr.snsLiveChatItemBouncerKickTheme, R.style.Sns_Chat_ItemBannedThemeOverlay_BouncerKick)
                val context = theme.wrap(parent.context)
                val view = inflater.cloneInContext(context).inflate(R.layout.sns_broadcast_chat_item_banned, parent, false)
                // Of the themed rows, only the bouncer row gets the callback.
                NonParticipantHolder(view, callback)
            }
            // Both banned participant messages and banned follow messages land here.
            2 -> {
                val view = inflater.inflate(R.layout.sns_broadcast_chat_item, parent, false)
                BannedChatMessageHolder(view, imageLoader)
            }
            10 -> {
                val view = inflater.inflate(R.layout.sns_broadcast_chat_item_stream_description, parent, false)
                StreamDescriptionHolder(view, imageLoader)
            }
            19 -> {
                val view = inflater.inflate(R.layout.sns_broadcast_chat_item_stream_tags, parent, false)
                StreamTagMessageHolder(view, imageLoader)
            }
            14 -> {
                val theme = SnsThemes.createFromAttribute(R.attr.snsLiveChatItemChatTypeChangedTheme, R.style.Sns_Chat_ItemWarningThemeOverlay_ChatTypeChanged)
                val context = theme.wrap(parent.context)
                val view = inflater.cloneInContext(context).inflate(R.layout.sns_broadcast_chat_item_warning, parent, false)
                NonParticipantHolder(view)
            }
            13 -> {
                // Types 13, 20 and 21 share the viewer-join layout with different holders.
                val view = inflater.inflate(R.layout.sns_broadcast_chat_item_viewer_join, parent, false)
                ViewerJoinHolder<JoinChatMessage>(view, imageLoader, callback)
            }
            17 -> {
                val view = inflater.inflate(R.layout.sns_broadcast_chat_item, parent, false)
                ViewerLevelUpHolder<ParticipantChatMessage>(view, imageLoader, callback)
            }
            20 -> {
                val view = inflater.inflate(R.layout.sns_broadcast_chat_item_viewer_join, parent, false)
                NewSubscriberHolder<JoinChatMessage>(view, imageLoader, callback)
            }
            21 -> {
                val view = inflater.inflate(R.layout.sns_broadcast_chat_item_viewer_join, parent, false)
                NewViewerJoinHolder(view, imageLoader, callback)
            }
            15 -> {
                val theme = SnsThemes.createFromAttribute(R.attr.snsLiveChatItemBattleEndTheme, R.style.Sns_Chat_ItemWarningThemeOverlay_BattleEnd)
                val context = theme.wrap(parent.context)
                val view = inflater.cloneInContext(context).inflate(R.layout.sns_broadcast_chat_item_warning, parent, false)
                NonParticipantHolder(view)
            }
            22 -> {
                val view = inflater.inflate(R.layout.sns_broadcast_chat_item, parent, false)
                StreamerSpBoostActivatedHolder(view, imageLoader, callback)
            }
            else -> {
                // Also handles 9, the fallback type, which has no branch of its own.
                val view = inflater.inflate(R.layout.sns_broadcast_chat_item_unknown, parent, false)
                UnknownMessageHolder(view)
            }
        }
    }

    @JvmStatic
    fun getItemViewType(msg: ChatMessage): Int {
        return when {
            msg is SnsSpBoostActivatedParticipantChatMessage -> 22
            msg is SnsNewSubscriberChatMessage -> 20
            msg is NewViewerJoinChatMessage -> 21
            msg is JoinChatMessage -> 13
            msg is BouncerChatMessage -> 8
            // Banned follows get the banned row. All other follows get the condensed row.
            msg is FollowChatMessage -> {
                if (msg.isBanned()) {
                    2
                } else {
                    7
                }
            }
            msg is ViewerLevelUpMessage -> 17
            // Checked after the join, bouncer, follow and level-up types, so those take their own
            // rows when they also match here.
            msg is ParticipantChatMessage -> {
                if (msg.isBanned()) {
                    2
                } else {
                    1
                }
            }
            msg is BannedChatMessage -> 3
            msg is ContentWarningChatMessage -> 4
            msg is ModbotChatMessage -> 5
            msg is ChatTipChatMessage -> 6
            msg is StreamDescriptionChatMessage -> 10
            msg is BattleEndChatMessage -> 15
            msg is StreamTagChatMessage -> 19
            msg is ChatTypeChangedMessage -> 14
            else -> 9
        }
    }
}
