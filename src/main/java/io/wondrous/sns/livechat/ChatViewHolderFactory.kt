/*
 * Maps chat messages to RecyclerView view types and builds the matching view holders.
 * getItemViewType classifies a message by its runtime class, and create turns that int into an
 * inflated layout and a holder. A new message kind therefore needs a constant, a branch in each
 * function and a holder. Several notices share the banned or warning layout and differ only by a
 * theme overlay, resolved from a theme attribute with a fallback style. Anything unmatched falls
 * through to the unknown layout in both functions.
 */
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

object ChatViewHolderFactory {

    // viewType values are the ones returned by getItemViewType
    @JvmStatic
    fun create(viewType: Int, parent: ViewGroup, callback: IAdapterCallback<CharSequence>?, imageLoader: SnsImageLoader): ChatHolder<*> {
        // Every branch inflates with attachToRoot false. The parent only supplies layout params,
        // and the RecyclerView attaches the view itself.
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ChatViewType.PARTICIPANT_CONDENSED -> {
                val view = inflater.inflate(R.layout.sns_broadcast_chat_item_condensed, parent, false)
                CondensedParticipantHolder<ParticipantChatMessage>(view, imageLoader, callback)
            }
            // This holder takes the callback before the image loader, unlike the neighbouring
            // constructors.
            ChatViewType.SNS_MESSAGE -> {
                val view = inflater.inflate(R.layout.sns_broadcast_chat_item, parent, false)
                ParticipantHolder<ParticipantChatMessage>(view, callback, imageLoader)
            }
            // Themed branches wrap the parent context with the overlay and inflate through a
            // cloned inflater. Attributes in the layout then resolve against the overlay instead
            // of the parent's theme, and inflating with the plain inflater would lose the per-type
            // styling.
            ChatViewType.ALT_MESSAGE_BANNED -> {
                val theme = SnsThemes.createFromAttribute(R.attr.snsLiveChatItemBannedTheme, R.style.Sns_Chat_ItemBannedThemeOverlay)
                val context = theme.wrap(parent.context)
                val view = inflater.cloneInContext(context).inflate(R.layout.sns_broadcast_chat_item_banned, parent, false)
                NonParticipantHolder(view)
            }
            // Content warning, modbot, tip, chat type change and battle end all inflate the same
            // warning layout. Only the theme attribute and the fallback style tell them apart.
            ChatViewType.ALT_MESSAGE_CONTENT_WARNING -> {
                val theme = SnsThemes.createFromAttribute(R.attr.snsLiveChatItemWarningTheme, R.style.Sns_Chat_ItemWarningThemeOverlay)
                val context = theme.wrap(parent.context)
                val view = inflater.cloneInContext(context).inflate(R.layout.sns_broadcast_chat_item_warning, parent, false)
                NonParticipantHolder(view)
            }
            ChatViewType.ALT_MESSAGE_MODBOT -> {
                val theme = SnsThemes.createFromAttribute(R.attr.snsLiveChatItemModbotTheme, R.style.Sns_Chat_ItemWarningThemeOverlay_ModBot)
                val context = theme.wrap(parent.context)
                val view = inflater.cloneInContext(context).inflate(R.layout.sns_broadcast_chat_item_warning, parent, false)
                NonParticipantHolder(view)
            }
            ChatViewType.CHAT_MSG_TIP -> {
                val theme = SnsThemes.createFromAttribute(R.attr.snsLiveChatItemTipTheme, R.style.Sns_Chat_ItemWarningThemeOverlay_Tip)
                val context = theme.wrap(parent.context)
                val view = inflater.cloneInContext(context).inflate(R.layout.sns_broadcast_chat_item_warning, parent, false)
                NonParticipantHolder(view)
            }
            // This is the only non-participant branch that passes the adapter callback to its
            // holder.
            ChatViewType.ALT_MESSAGE_BOUNCER_KICK -> {
                val theme = SnsThemes.createFromAttribute(R.attr.snsLiveChatItemBouncerKickTheme, R.style.Sns_Chat_ItemBannedThemeOverlay_BouncerKick)
                val context = theme.wrap(parent.context)
                val view = inflater.cloneInContext(context).inflate(R.layout.sns_broadcast_chat_item_banned, parent, false)
                NonParticipantHolder(view, callback)
            }
            // Banned participant and banned follow messages keep the standard item layout but get
            // their own holder.
            ChatViewType.SNS_MESSAGE_BANNED -> {
                val view = inflater.inflate(R.layout.sns_broadcast_chat_item, parent, false)
                BannedChatMessageHolder(view, imageLoader)
            }
            ChatViewType.STREAM_DESCRIPTION_MESSAGE -> {
                val view = inflater.inflate(R.layout.sns_broadcast_chat_item_stream_description, parent, false)
                StreamDescriptionHolder(view, imageLoader)
            }
            ChatViewType.TYPE_STREAM_TAG_MSG -> {
                val view = inflater.inflate(R.layout.sns_broadcast_chat_item_stream_tags, parent, false)
                StreamTagMessageHolder(view, imageLoader)
            }
            ChatViewType.CHAT_TYPE_CHANGED -> {
                val theme = SnsThemes.createFromAttribute(R.attr.snsLiveChatItemChatTypeChangedTheme, R.style.Sns_Chat_ItemWarningThemeOverlay_ChatTypeChanged)
                val context = theme.wrap(parent.context)
                val view = inflater.cloneInContext(context).inflate(R.layout.sns_broadcast_chat_item_warning, parent, false)
                NonParticipantHolder(view)
            }
            // Viewer join, new subscriber and new viewer joined share the join layout but use
            // different holders.
            ChatViewType.TYPE_VIEWER_JOIN -> {
                val view = inflater.inflate(R.layout.sns_broadcast_chat_item_viewer_join, parent, false)
                ViewerJoinHolder<JoinChatMessage>(view, imageLoader, callback)
            }
            ChatViewType.TYPE_VIEWER_LEVEL_UP -> {
                val view = inflater.inflate(R.layout.sns_broadcast_chat_item, parent, false)
                ViewerLevelUpHolder<ParticipantChatMessage>(view, imageLoader, callback)
            }
            ChatViewType.TYPE_NEW_SUBSCRIBER -> {
                val view = inflater.inflate(R.layout.sns_broadcast_chat_item_viewer_join, parent, false)
                NewSubscriberHolder<JoinChatMessage>(view, imageLoader, callback)
            }
            ChatViewType.TYPE_NEW_VIEWER_JOINED -> {
                val view = inflater.inflate(R.layout.sns_broadcast_chat_item_viewer_join, parent, false)
                NewViewerJoinHolder(view, imageLoader, callback)
            }
            ChatViewType.TYPE_BATTLE_END -> {
                val theme = SnsThemes.createFromAttribute(R.attr.snsLiveChatItemBattleEndTheme, R.style.Sns_Chat_ItemWarningThemeOverlay_BattleEnd)
                val context = theme.wrap(parent.context)
                val view = inflater.cloneInContext(context).inflate(R.layout.sns_broadcast_chat_item_warning, parent, false)
                NonParticipantHolder(view)
            }
            ChatViewType.TYPE_STREAMER_SP_BOOST_ACTIVATED -> {
                val view = inflater.inflate(R.layout.sns_broadcast_chat_item, parent, false)
                StreamerSpBoostActivatedHolder(view, imageLoader, callback)
            }
            else -> {
                val view = inflater.inflate(R.layout.sns_broadcast_chat_item_unknown, parent, false)
                UnknownMessageHolder(view)
            }
        }
    }

    @JvmStatic
    fun getItemViewType(msg: ChatMessage): Int {
        // A when without a subject takes the first true branch. A message that is an instance of
        // more than one listed type gets the earliest match, so reordering branches can move it to
        // a different holder. For example, a NewViewerJoinChatMessage that is also a
        // JoinChatMessage resolves to TYPE_NEW_VIEWER_JOINED, because that check comes first.
        return when {
            msg is SnsSpBoostActivatedParticipantChatMessage -> ChatViewType.TYPE_STREAMER_SP_BOOST_ACTIVATED
            msg is SnsNewSubscriberChatMessage -> ChatViewType.TYPE_NEW_SUBSCRIBER
            msg is NewViewerJoinChatMessage -> ChatViewType.TYPE_NEW_VIEWER_JOINED
            msg is JoinChatMessage -> ChatViewType.TYPE_VIEWER_JOIN
            msg is BouncerChatMessage -> ChatViewType.ALT_MESSAGE_BOUNCER_KICK
            // Follow and participant messages both split on isBanned. A banned sender's message
            // goes to the banned holder instead of the condensed or standard one.
            msg is FollowChatMessage -> {
                if (msg.isBanned()) {
                    ChatViewType.SNS_MESSAGE_BANNED
                } else {
                    ChatViewType.PARTICIPANT_CONDENSED
                }
            }
            msg is ViewerLevelUpMessage -> ChatViewType.TYPE_VIEWER_LEVEL_UP
            msg is ParticipantChatMessage -> {
                if (msg.isBanned()) {
                    ChatViewType.SNS_MESSAGE_BANNED
                } else {
                    ChatViewType.SNS_MESSAGE
                }
            }
            // This is a standalone banned notice, unlike SNS_MESSAGE_BANNED, and it uses the
            // themed non-participant row.
            msg is BannedChatMessage -> ChatViewType.ALT_MESSAGE_BANNED
            msg is ContentWarningChatMessage -> ChatViewType.ALT_MESSAGE_CONTENT_WARNING
            msg is ModbotChatMessage -> ChatViewType.ALT_MESSAGE_MODBOT
            msg is ChatTipChatMessage -> ChatViewType.CHAT_MSG_TIP
            msg is StreamDescriptionChatMessage -> ChatViewType.STREAM_DESCRIPTION_MESSAGE
            msg is BattleEndChatMessage -> ChatViewType.TYPE_BATTLE_END
            msg is StreamTagChatMessage -> ChatViewType.TYPE_STREAM_TAG_MSG
            msg is ChatTypeChangedMessage -> ChatViewType.CHAT_TYPE_CHANGED
            else -> ChatViewType.UNKNOWN
        }
    }
}
