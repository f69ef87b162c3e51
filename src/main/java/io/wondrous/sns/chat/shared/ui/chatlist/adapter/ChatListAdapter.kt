/*
 * Shows a paged list of chat conversations and keeps a multi-select mode alongside it. Each row is
 * bound by the inner holder from one conversation, the shared UI config, and the adapter's
 * selection set. A tap goes to the listener while multi-select is off and toggles the row's
 * selection while it is on. A long press turns multi-select on and selects that row. selectedItems
 * and isMultiselect are shared between the adapter and every holder, and finishSelectionMode
 * resets both.
 */
package io.wondrous.sns.chat.shared.ui.chatlist.adapter

import android.content.Context
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.longClicks
import com.meetme.util.androidx.recyclerview.RecyclerListViewHolder
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.chat.shared.ui.chatlist.ChatListUiConfig
import io.wondrous.sns.chat.shared.ui.inbox.adapter.SharedChatConversationDiff
import io.wondrous.sns.data.model.sharedchat.GiftSharedChatMessage
import io.wondrous.sns.data.model.sharedchat.ImageLikeSharedChatMessage
import io.wondrous.sns.data.model.sharedchat.SharedChatConversation
import io.wondrous.sns.data.model.sharedchat.SharedChatMessage
import io.wondrous.sns.data.model.sharedchat.StickerSharedChatMessage
import io.wondrous.sns.data.model.sharedchat.TextSharedChatMessage
import io.wondrous.sns.emoji.EmojiProvider
import io.wondrous.sns.theme.resolveAttribute
import io.wondrous.sns.util.extensions.getString
import io.wondrous.sns.util.extensions.inflate
import io.wondrous.sns.views.SnsOnlineIndicatorView
import java.util.concurrent.TimeUnit
import sns.chat.shared.ui.R
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.paging.PagedListAdapter

class ChatListAdapter(
    context: Context,
    private val imageLoader: SnsImageLoader,
    private val listener: ChatListListener,
    private val emojiProvider: EmojiProvider
) : PagedListAdapter<SharedChatConversation, ChatListAdapter.ChatListHolder>(SharedChatConversationDiff()) {

    companion object {

        /**
         * The same theme-resolved placeholder is used while loading and on error, so a failed load
         * still shows the default avatar inside the rounded shape.
         */
        internal fun createImageOptions(context: Context): SnsImageLoader.Options {
            val defaultProfilePic = context.resolveAttribute(sns.common.ui.R.attr.snsProfileImagePlaceholder)

            return SnsImageLoader.Options.ROUNDED.buildUpon()
                .placeholder(defaultProfilePic)
                .error(defaultProfilePic)
                .build()
        }
    }

    /**
     * Read only when a row binds (match and your-turn indicators); assigning a new config triggers
     * no notify, so visible rows keep the old state until they rebind.
     */
    var chatListUiConfig = ChatListUiConfig()
    private val imageOptions = createImageOptions(context)
    /**
     * A hash set, so membership depends on SharedChatConversation equality and re-adding an
     * already selected conversation is a no-op.
     */
    private val selectedItems = HashSet<SharedChatConversation>()

    private var isMultiselect = false

    /**
     * NO_POSITION means the holder is no longer attached to data, so the press is ignored. A long
     * press while already in multi-select still adds the item and calls onMessageLongClicked
     * again.
     */
    private fun startSelectionMode(item: SharedChatConversation, adapterPosition: Int) {
        if (adapterPosition != RecyclerView.NO_POSITION) {
            isMultiselect = true
            selectedItems.add(item)
            listener.onMessageLongClicked(item)
            notifyItemChanged(adapterPosition)
        }
    }

    /**
     * remove() returns true only when the item was selected, so `selected` holds the old state.
     * Example: an unselected item gives remove false, so it is added and the listener gets (item,
     * true).
     */
    private fun toggleSelected(item: SharedChatConversation, adapterPosition: Int) {
        if (adapterPosition != RecyclerView.NO_POSITION) {
            val selected = selectedItems.remove(item)
            if (!selected) {
                selectedItems.add(item)
            }
            listener.onMessageSelected(item, !selected)
            notifyItemChanged(adapterPosition)
        }
    }

    /**
     * Rebinds every row, because any visible row may still show the selected state.
     */
    internal fun finishSelectionMode() {
        isMultiselect = false
        selectedItems.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns null before any list is submitted; an out-of-range position throws from get.
     */
    internal fun getItemAt(position: Int): SharedChatConversation? = currentList?.get(position)

    internal fun getSelectedItemCount() = selectedItems.size

    internal fun getSelectedItems() = selectedItems.toList()


    internal fun toggleSelectAll(selectAll: Boolean) {
        if (selectAll) {
            // Selects every conversation in the current list, not only visible rows.
            selectedItems.addAll(currentList as List<SharedChatConversation>)
        } else {
            selectedItems.clear()
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ChatListHolder, position: Int) {
        // requireNotNull throws if the paged list has no loaded item at this position.
        holder.bind(requireNotNull(getItem(position)), position, currentList as List<Any>)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatListHolder {
        return ChatListHolder(parent.inflate(R.layout.sns_chat_list_item, false), listener)
    }

    /**
     * Inner so bindings can read the adapter's selection set, multi-select flag and config.
     */
    inner class ChatListHolder(
        private val view: View,
        private val listener: ChatListListener
    ) : RecyclerListViewHolder<SharedChatConversation>(view) {

        private val userImage: ImageView = view.findViewById(R.id.sns_chat_list_item_img)
        private val name: Chip = view.findViewById(R.id.sns_chat_list_item_username)
        private val lastMessage: TextView = view.findViewById(R.id.sns_chat_list_item_text)
        private val onlineIndicator: SnsOnlineIndicatorView = view.findViewById(R.id.sns_chat_list_item_online_indicator)
        private val matchedIndicator: View = view.findViewById(R.id.sns_chat_list_item_match_indicator)
        private val yourTurnIndicator: View = view.findViewById(R.id.sns_chat_list_item_your_turn_indicator)

        /**
         * 15 minutes is 900000 ms.
         */
        private val ONLINE_STATUS_TIMEOUT = TimeUnit.MINUTES.toMillis(15) // if >= 15min no longer online

        /**
         * Subscriptions are made once per holder, and `item` is read at event time, so a recycled
         * holder acts on its latest bound conversation.
         */
        init {
            view.clicks()
                .observeOn(AndroidSchedulers.mainThread())
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    item?.let { message ->
                        if (!isMultiselect) {
                            this.listener.onMessageClicked(message)
                        } else {
                            // Uses the current adapter position because the position given to bind
                            // can be stale after list changes.
                            toggleSelected(message, absoluteAdapterPosition)
                        }
                    }
                }

            view.longClicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    item?.let { message ->
                        startSelectionMode(message, absoluteAdapterPosition)
                    }
                }
        }

        private fun bindMatchIndicator(item: SharedChatConversation) {
            // Shown only when the conversation is matched, the badge is enabled, and the
            // conversation is not official.
            matchedIndicator.isVisible = item.isMatched && chatListUiConfig.isMatchBadgeEnabled && !item.isOfficial

        }

        private fun bindMessageText(item: SharedChatConversation) {
            var lastMessageText = buildMessagePreviewText(item.lastMessage, item.isRead)
            val isNearUser = isSenderNearUser(item)
            // True when the last message was sent by someone other than the profile's user, and
            // then the preview gets the prefix string around it.
            if (isNearUser) {
                lastMessageText = getString(R.string.sns_chat_list_near_user_message_prefix, lastMessageText)
            }
            lastMessage.text = lastMessageText
        }

        private fun bindSelectedIndication(item: SharedChatConversation) {
            view.isSelected = selectedItems.contains(item)
        }

        /**
         * Example: lastSeen 10 minutes ago gives 600000 < 900000, so the online dot shows; 15
         * minutes or more hides it.
         */
        private fun bindUserImage(item: SharedChatConversation) {
            with(item.profile) {
                imageLoader.loadImage(profilePicLarge, userImage, imageOptions)
                val isOnline = (System.currentTimeMillis() - lastSeen) < ONLINE_STATUS_TIMEOUT
                onlineIndicator.isVisible = isOnline && !item.isOfficial
            }
        }

        private fun bindUsername(item: SharedChatConversation) {
            // Null name parts are dropped; with both null the chip text is set to null.
            val titles = listOfNotNull(item.profile.firstName, item.profile.lastName)

            val fullName = if (titles.isNotEmpty()) {
                val joinedName = titles.joinToString(" ")
                var displayText: CharSequence = emojiProvider.process(joinedName)


                // Unread conversations get the whole emoji-processed name in bold.
                if (!item.isRead) {
                    displayText = SpannableString(displayText).apply {
                        setSpan(StyleSpan(android.graphics.Typeface.BOLD), 0, displayText.length, 0)
                    }
                }
                displayText
            } else {
                null
            }

            name.text = fullName
            // Official conversations are marked through the chip's checked state and checked icon.
            name.isChecked = item.isOfficial
            name.isCheckedIconVisible = item.isOfficial
        }

        private fun bindYourTurnIndicator(item: SharedChatConversation) {
            val normalizedMessage = isSenderNearUser(item)
            // Visible only when the last message came from the profile's user, the conversation is
            // read, the config enables it, and it is not official.
            yourTurnIndicator.isVisible = !normalizedMessage && item.isRead && chatListUiConfig.isYourTurnIndicatorEnabled && !item.isOfficial
        }

        private fun buildMessagePreviewText(message: SharedChatMessage, isRead: Boolean): CharSequence {
            // Only text messages show their own content; image-like messages pick the like or
            // comment label by whether text is empty, and any other type gets the unsupported
            // label.
            val text: CharSequence = when (message) {
                is TextSharedChatMessage ->  emojiProvider.process(message.text)
                is ImageLikeSharedChatMessage -> {
                    if (message.text.isNullOrEmpty()) {
                        getString(R.string.sns_inbox_image_like_msg)
                    } else {
                        getString(R.string.sns_inbox_image_comment_msg)
                    }
                }
                is GiftSharedChatMessage -> getString(R.string.sns_inbox_gift_msg)
                is StickerSharedChatMessage -> getString(R.string.sns_inbox_sticker_msg)
                else -> getString(R.string.sns_inbox_unsupported_msg)
            }
            // Unread previews are bolded across the full text; the near-user prefix added later is
            // not part of this span.
            return if (isRead) {
                text
            } else {
                SpannableString(text).apply {
                    setSpan(StyleSpan(android.graphics.Typeface.BOLD), 0, text.length, 0)
                }
            }
        }

        private fun isSenderNearUser(item: SharedChatConversation): Boolean {
            // Compares the last message's sender id with the conversation profile's tmgUserId.
            return item.lastMessage.senderId != item.profile.tmgUserId
        }

        override fun bind(item: SharedChatConversation, position: Int, items: List<Any>) {
            // Every bind step sets its view state in both directions, so a recycled row keeps
            // nothing from its previous conversation.
            super.bind(item, position, items)
            bindUserImage(item)
            bindUsername(item)
            bindMessageText(item)
            bindMatchIndicator(item)
            bindYourTurnIndicator(item)
            bindSelectedIndication(item)
        }
    }
}
