/*
 * Renders the user's streamer subscriptions through a ListAdapter. DiffItemCallback matches rows
 * by the streamer's tmgUserId and redraws a row when its item is no longer equal. Badge urls are
 * held outside the items in badgeUrl, so a change to them forces a full rebind instead of a diff.
 * Each SubscriptionViewHolder fills its row in bind and sends taps to onItemClick.
 */
package sns.live.subs.subscriptions

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.android.viewId
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.util.extensions.getQuantityString
import io.wondrous.sns.util.extensions.inflate
import sns.live.subs.R
import sns.live.subs.data.SubscriberBadgeUrl
import sns.live.subs.data.SubscriptionUserInfo
import sns.live.subs.internal.Misc

/**
 * The streamers the current user is subscribed to: each row shows the streamer's photo and name,
 * the subscription badge and how long the subscription has run; a tap goes to [onItemClick].
 */
internal class SubscriptionsAdapter(
    private val imageLoader: SnsImageLoader,
    private val onItemClick: (SubscriptionUserInfo) -> Unit
) : ListAdapter<SubscriptionUserInfo, SubscriptionsAdapter.SubscriptionViewHolder>(DiffItemCallback()) {

    /**
     * Null until setSubscriberBadgeUrl supplies a value; while it is null, every row hides its
     * badge.
     */
    private var badgeUrl: SubscriberBadgeUrl? = null

    /**
     * The badge urls come from the live config; a new value rebinds every row.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setSubscriberBadgeUrl(badgeUrl: SubscriberBadgeUrl?) {
        // The equality check skips the full rebind when the same value is set again.
        if (this.badgeUrl != badgeUrl) {
            this.badgeUrl = badgeUrl
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionViewHolder =
        SubscriptionViewHolder(parent)

    override fun onBindViewHolder(holder: SubscriptionViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    private class DiffItemCallback : DiffUtil.ItemCallback<SubscriptionUserInfo>() {
        /**
         * Rows are the same when the streamer's tmgUserId matches, so a reordered list moves
         * existing rows.
         */
        override fun areItemsTheSame(oldItem: SubscriptionUserInfo, newItem: SubscriptionUserInfo): Boolean =
            oldItem.profile.tmgUserId == newItem.profile.tmgUserId

        /**
         * Any difference found by equals redraws the row. Badge urls are not part of the item,
         * which is why they need their own refresh.
         */
        override fun areContentsTheSame(oldItem: SubscriptionUserInfo, newItem: SubscriptionUserInfo): Boolean =
            oldItem == newItem
    }

    /**
     * Inner so the click listener can reach the adapter's getItem and onItemClick.
     */
    inner class SubscriptionViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.sns_streamer_subs_subscribers_item, false)
    ) {
        private val badgeView: ImageView by viewId(R.id.sns_subscriber_subscriptionBadge)
        private val profileView: ImageView by viewId(R.id.sns_subscriber_profilePhoto)
        private val nameView: TextView by viewId(R.id.sns_subscriber_name)
        private val newSubscription: TextView by viewId(R.id.sns_subscriber_new)
        private val lengthOfSubscription: TextView by viewId(R.id.sns_subscriber_length_of_subscription)
        private val favoriteButton: ToggleButton by viewId(R.id.sns_subscriber_favorite_button)

        init {
            itemView.setOnClickListener {
                // The position is NO_POSITION while the row is being removed or is not bound; the
                // check keeps getItem from getting an invalid index.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    onItemClick(getItem(bindingAdapterPosition))
                }
            }
        }

        fun bind(item: SubscriptionUserInfo) {
            val profile = item.profile
            val subscription = item.subscription
            nameView.text = profile.fullName
            // The row of a subscription is not a subscriber's row: there is nothing to favorite.
            favoriteButton.isVisible = false

            // Both branches set both labels' visibility, so a recycled row never keeps the
            // previous row's label. The bound is exclusive: exactly thirty days shows the months
            // text, not the "new" label.
            if (subscription.duration < Misc.THIRTY_DAYS_IN_MILLIS) {
                newSubscription.isVisible = true
                lengthOfSubscription.isVisible = false
            } else {
                newSubscription.isVisible = false
                lengthOfSubscription.isVisible = true
                // The same count both selects the plural form and fills the format argument.
                val months = Misc.getNumberOfMonths(subscription.duration).toInt()
                lengthOfSubscription.text = getQuantityString(
                    sns.live.subs.res.R.plurals.sns_subs_subscription_length_in_months,
                    months,
                    months
                )
            }

            // Asks for a badge of the subscription's type at size 24. With no badge urls, badge is
            // null and the view is hidden.
            val badge = badgeUrl?.create(subscription.badgeType, 24)
            badgeView.isVisible = badge != null
            if (badge != null) {
                imageLoader.loadImage(badge, badgeView)
            }
            // Both branches set the image, so a recycled row never shows the previous streamer's
            // photo. A null or empty url falls back to the default drawable.
            if (profile.profilePicSquare.isNullOrEmpty()) {
                profileView.setImageResource(sns.common.ui.R.drawable.sns_ic_default_profile_50)
            } else {
                imageLoader.loadImage(profile.profilePicSquare, profileView)
            }
        }
    }
}
