/*
 * Binds a paged list of shared-chat conversations into inbox rows, building on the user-card grid
 * adapter and its holder. Three adapter-level display settings are read by the holders when rows
 * are drawn, and changing any of them to a new value rebinds every row through
 * notifyDataSetChanged. One multi-select handler is shared by all holders, so the same selection
 * state decides what a bubble tap does and whether a profile image is dimmed. The listener hears
 * whether each new list is empty and receives message taps made outside multi-select mode.
 */
package io.wondrous.sns.chat.shared.ui.inbox.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagedList
import com.jakewharton.rxbinding3.view.clicks
import com.selvetor.widget.BadgeTextView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.chat.shared.ui.inbox.InboxVerificationBadgeData
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.Profiles
import io.wondrous.sns.data.model.sharedchat.SharedChatConversation
import io.wondrous.sns.emoji.EmojiProvider
import io.wondrous.sns.usercardgrid.ui.adapter.UserCardGridHolder
import io.wondrous.sns.usercardgrid.ui.adapter.UserCardGridMultiSelectHandler
import io.wondrous.sns.usercardgrid.ui.adapter.UserCardGridPagedAdapter
import io.wondrous.sns.util.Users
import io.wondrous.sns.util.extensions.orFalse
import io.wondrous.sns.views.MessageBubbleView
import sns.chat.shared.ui.R

class InboxAdapter(
    context: Context,
    private val imageLoader: SnsImageLoader,
    private val emojiProvider: EmojiProvider,
    private val listener: InboxListener
) : UserCardGridPagedAdapter<SharedChatConversation, InboxAdapter.InboxHolder>(
    diffCallback = SharedChatConversationDiff()
) {

    /**
     * Passed to Users.formatAgeGenderLocation in renderSenderDetails; assigning the current value
     * does nothing, while a new value redraws all rows.
     */
    var hideIfNotEnoughData = false
        set(value) {
            if (field == value) {
                return
            }
            field = value
            notifyDataSetChanged()
        }

    /**
     * Created once and handed to every holder in onCreateViewHolder, so selection made from one
     * row is visible to all others.
     */
    val multiSelectHandler = UserCardGridMultiSelectHandler<SharedChatConversation>(this, listener)

    private val inflater = LayoutInflater.from(context)

    /**
     * Passed unchanged to bindConversation; whether a rebind happens depends on the equality of
     * InboxVerificationBadgeData.
     */
    var verificationBadgeEnabledData = InboxVerificationBadgeData(false)
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    /**
     * Keyed by a profile's tmgUserId and looked up in bind, where a missing key counts as false.
     */
    var photoVerificationBadgeMap = emptyMap<String, Boolean>()
        set(value) {
            if (field != value) {
                val previousMap = field
                field = value

                // Keys present now but absent from the previous map, e.g. previous {a=true}, new
                // {a=false, b=true} gives {b=true}.
                val insertedItems = value.entries.filterNot { (key, _) ->
                    previousMap.containsKey(key)
                }.associate { (key, value) ->
                    key to value
                }

                // Also picks up every new key, because a missing previous entry reads as null; in
                // the example above this gives {a=false, b=true}.
                val changedItems = value.entries.filter { (key, _) ->
                    previousMap[key] != value[key]
                }.associate { (key, value) -> key to value }

                // Rows rebind only when a key is new, was removed, or its value differs from the previous map.
                if (insertedItems.isNotEmpty() || changedItems.isNotEmpty() || !value.keys.containsAll(previousMap.keys)) {
                    notifyDataSetChanged()
                }
            }

        }

    /**
     * Passes true when the new list is null or has no items, once for every list the paging
     * adapter switches to.
     */
    override fun onCurrentListChanged(previousList: PagedList<SharedChatConversation>?, currentList: PagedList<SharedChatConversation>?) {
        super.onCurrentListChanged(previousList, currentList)
        listener.onListUpdated(currentList.isNullOrEmpty())
    }


    /**
     * getItem returns null for placeholders, which requireNotNull turns into an
     * IllegalArgumentException; the whole current list travels with the position.
     */
    override fun onBindViewHolder(holder: InboxHolder, position: Int) =
        holder.bind(requireNotNull(getItem(position)) { "Placeholders not supported" }, position, currentList as List<Any>)


    /**
     * attachToRoot is false because RecyclerView attaches the row itself; every holder gets the
     * same listener, handler and emoji provider.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InboxHolder {
        val view = inflater.inflate(R.layout.sns_inbox_item, parent, false)
        return InboxHolder(
            view = view,
            listener = listener,
            multiSelectHandler = multiSelectHandler,
            emojiProvider = emojiProvider
        )
    }


    /**
     * Inner, so it reads the adapter's imageLoader and display settings directly rather than
     * through copies.
     */
    inner class InboxHolder internal constructor(
        val view: View,
        private val listener: InboxListener,
        private val multiSelectHandler: UserCardGridMultiSelectHandler<SharedChatConversation>,
        override val emojiProvider: EmojiProvider,
    ) : UserCardGridHolder<SharedChatConversation>(
        view,
        imageLoader,
        emojiProvider,
        listener,
        multiSelectHandler
    ), BaseInboxHolder {

        /**
         * Each view is looked up on first access and then kept for the holder's lifetime.
         */
        override val badgeCount: BadgeTextView by lazy { view.findViewById(R.id.sns_inbox_message_count) }
        override val checkImg: View by lazy { view.findViewById(R.id.sns_inbox_selected_check) }
        override val deleteBtn: View by lazy { view.findViewById(R.id.sns_inbox_delete_button) }
        override val details: TextView by lazy { view.findViewById(R.id.sns_inbox_profile_details) }
        override val messageBubbleView: MessageBubbleView by lazy { view.findViewById<MessageBubbleView>(R.id.sns_inbox_message_bubble) }
        override val name: TextView by lazy { view.findViewById(R.id.sns_inbox_profile_name) }
        override val photoVerificationBadge: View by lazy { view.findViewById(R.id.sns_inbox_profile_photo_verification_badge) }
        override val profileImage: ImageView by lazy { view.findViewById(R.id.sns_inbox_profile_image) }

        override fun renderSenderDetails(sender: Profile) {
            name.text = Profiles.formatFirstName(sender.firstName)
            // Joins age, gender and location with a bullet separator, using the show flags and the
            // adapter's hideIfNotEnoughData.
            details.text = Users.formatAgeGenderLocation(
                itemView.context, sender,
                showGender, showLocation, showAge, hideIfNotEnoughData,
                " \u2219 "
            )
        }

        /**
         * The base listeners are set up first; the bubble subscription only acts when the holder
         * currently has an item.
         */
        override fun setClickListeners() {
            super.setClickListeners()

            // Tapping the message bubble toggles selection in multi-select mode, otherwise opens the message
            messageBubbleView.clicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _ ->
                    getItem()?.let {
                        if (multiSelectHandler.isMultiSelect()) {
                            // absoluteAdapterPosition gives the row's current position in the
                            // adapter at tap time.
                            multiSelectHandler.toggleSelected(it, absoluteAdapterPosition)
                        } else {
                            listener.onMessageClicked(it)
                        }
                    }
                }
        }

        override fun renderProfileImage(item: SharedChatConversation) {
            super.renderProfileImage(item)
            // Black at alpha 80 of 255 dims checked items; alpha 0 clears the tint so a recycled
            // holder does not keep a previous row's dimming.
            val isItemCheckedAlpha = if (multiSelectHandler.isItemChecked(item)) 80 else 0
            val color = Color.argb(isItemCheckedAlpha, 0, 0, 0)
            profileImage.setColorFilter(color)
        }

        /**
         * The base bind runs first, then conversation details are drawn with the badge flag for
         * this profile, defaulting to false.
         */
        override fun bind(item: SharedChatConversation, position: Int, items: List<Any>) {
            super.bind(item, position, items)
            bindConversation(
                item,
                verificationBadgeEnabledData,
                photoVerificationBadgeMap[item.profile.tmgUserId].orFalse()
            )

            // A count of exactly 1 is shown as 0 and any other value passes through, e.g. 1
            // becomes 0 and 3 stays 3.
            val messageCount = when (val originalMessageCount = item.inboxRequestData.messageCount) {
                1 -> 0
                else -> originalMessageCount
            }
            badgeCount.setBadgeCount(messageCount)
        }

    }
}
