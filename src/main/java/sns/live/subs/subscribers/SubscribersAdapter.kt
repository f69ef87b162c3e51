/*
 * Shows pages of subscribers as rows with name, subscription length, badge, photo and a favorite
 * toggle. Rows count as the same when the user id matches, and they are redrawn when any field
 * differs. Favorite taps go to the listener and also into a per-user override map, which bind
 * prefers over the item's own isFavorited, so a toggled row keeps its state when it is recycled.
 * The overrides are dropped whenever a list is submitted or becomes current, so fresh data decides
 * the toggle again.
 */
package sns.live.subs.subscribers

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.android.viewId
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.Profiles
import io.wondrous.sns.data.model.userids.TmgUserId
import io.wondrous.sns.util.extensions.getQuantityString
import io.wondrous.sns.util.extensions.inflate
import sns.live.subs.R
import sns.live.subs.data.SubscriberPublicUser
import sns.live.subs.internal.Misc
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter

internal class SubscribersAdapter(
    private val imageLoader: SnsImageLoader,
    private val onItemClickListener: OnItemClickListener
) : PagedListAdapter<SubscriberPublicUser, SubscribersAdapter.SubscriberViewHolder>(
        SubscribersDiffItemCallback()
    ) {

    /**
     * Maps a user id to the favorite state last set by a tap or by updateFavorite; it is emptied
     * on every list change.
     */
    private val currentFavorite = mutableMapOf<String, Boolean>()

    override fun onCurrentListChanged(
        previousList: PagedList<SubscriberPublicUser>?,
        currentList: PagedList<SubscriberPublicUser>?
    ) {
        super.onCurrentListChanged(previousList, currentList)
        currentFavorite.clear()
    }

    /**
     * The map is also cleared here because onCurrentListChanged can run later, once the new list
     * has been diffed and committed.
     */
    override fun submitList(pagedList: PagedList<SubscriberPublicUser>?) {
        super.submitList(pagedList)
        currentFavorite.clear()
    }

    interface OnItemClickListener {
        fun onItemClicked(@TmgUserId userId: String)
        fun onFavoriteClicked(@TmgUserId userId: String, isFollowing: Boolean)
    }

    private class SubscribersDiffItemCallback : DiffUtil.ItemCallback<SubscriberPublicUser>() {
        /**
         * Because a matching user id means the same row, reloaded data for a subscriber animates
         * as a change and not as a remove plus an insert.
         */
        override fun areItemsTheSame(
            oldItem: SubscriberPublicUser,
            newItem: SubscriberPublicUser
        ): Boolean {
            return oldItem.userId == newItem.userId
        }

        override fun areContentsTheSame(
            oldItem: SubscriberPublicUser,
            newItem: SubscriberPublicUser
        ): Boolean {
            return oldItem == newItem
        }
    }

    inner class SubscriberViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
            parent.inflate(R.layout.sns_streamer_subs_subscribers_item, false)
    ) {

        private val badgeView: ImageView by viewId(R.id.sns_subscriber_subscriptionBadge)
        private val profileView: ImageView by viewId(R.id.sns_subscriber_profilePhoto)
        private val subscriberName: TextView by viewId(R.id.sns_subscriber_name)
        private val newSubscription: TextView by viewId(R.id.sns_subscriber_new)
        private val lengthOfSubscription: TextView by viewId(R.id.sns_subscriber_length_of_subscription)
        private val favoriteButton: ToggleButton by viewId(R.id.sns_subscriber_favorite_button)

        init {
            itemView.setOnClickListener {
                // Clicks that arrive while the holder has no adapter position are ignored. A null
                // item, such as an unloaded placeholder, is also skipped.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    getItem(bindingAdapterPosition)?.let { item ->
                        onItemClickListener.onItemClicked(userId = item.userId)
                    }
                }
            }
            // ToggleButton flips isChecked before this listener runs, so the value sent is the
            // newly requested state; storing it keeps the toggle right if the row is rebound
            // before new data arrives.
            favoriteButton.setOnClickListener {
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    getItem(bindingAdapterPosition)?.let { item ->
                        onItemClickListener.onFavoriteClicked(item.userId, favoriteButton.isChecked)
                        currentFavorite[item.userId] = favoriteButton.isChecked
                    }
                }
            }
        }

        fun bind(item: SubscriberPublicUser) {
            subscriberName.text = Profiles.formatFullName(item.firstName, item.lastName)

            // Subscriptions shorter than Misc.THIRTY_DAYS_IN_MILLIS show the new label. Longer
            // ones show a month count, truncated to Int, which picks the plural form and is also
            // the number shown. Both views are set in each branch because recycled rows keep the
            // previous row's visibility.
            if (item.subscription.duration < Misc.THIRTY_DAYS_IN_MILLIS) {
                newSubscription.isVisible = true
                lengthOfSubscription.isVisible = false
            } else {
                newSubscription.isVisible = false
                lengthOfSubscription.isVisible = true
                val months = Misc.getNumberOfMonths(item.subscription.duration).toInt()
                lengthOfSubscription.text = getQuantityString(
                    sns.live.subs.res.R.plurals.sns_subs_subscription_length_in_months,
                    months,
                    months
                )
            }

            imageLoader.loadImage(item.badgeImageUrl(24), badgeView)
            // A null or empty square URL falls back to the default drawable, which also replaces
            // the old photo on a recycled row.
            if (item.profileImage.square.isNullOrEmpty()) {
                profileView.setImageResource(sns.common.ui.R.drawable.sns_ic_default_profile_50)
            } else {
                imageLoader.loadImage(item.profileImage.square, profileView)
            }
            // A local override wins over the server value until the list changes.
            favoriteButton.isChecked = currentFavorite[item.userId] ?: item.isFavorited
        }
    }

    override fun onBindViewHolder(holder: SubscriberViewHolder, position: Int) {
        // getItem returns null at placeholder positions, and such a holder is left unbound.
        getItem(position)?.let(holder::bind)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriberViewHolder {
        return SubscriberViewHolder(parent)
    }

    /**
     * Stores the state and redraws every loaded row with this user id; the override lasts until
     * the next list replaces the current one.
     */
    fun updateFavorite(userId: String, isFollowing: Boolean) {
        currentFavorite[userId] = isFollowing
        currentList?.forEachIndexed { index, item ->
            if (item.userId == userId) {
                notifyItemChanged(index)
            }
        }
    }
}
