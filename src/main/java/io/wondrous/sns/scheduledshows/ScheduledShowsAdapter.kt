/*
 * Binds paged ScheduledShow items to list rows. The paging adapter supplies the items, and
 * ScheduledShowDiff decides which rows changed. Each ScheduledShowHolder fills its views in bind.
 * Row taps go to clickListener and taps on the edit link go to editClickListener.
 * descriptionLinesCount and currentUserId are adapter-wide settings read on every bind, so
 * changing either one redraws all rows.
 */
package io.wondrous.sns.scheduledshows

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.LiveUtils
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.core.R
import io.wondrous.sns.data.model.scheduledshows.ScheduledShow
import io.wondrous.sns.util.extensions.inflate
import io.wondrous.sns.util.extensions.setVisible

import java.text.DateFormat
import java.util.Calendar
import java.util.Date

class ScheduledShowsAdapter(
    private val imageLoader: SnsImageLoader,
    val clickListener: ((ScheduledShow) -> Unit),
    val editClickListener: ((ScheduledShow) -> Unit)
) : PagedListAdapter<ScheduledShow, ScheduledShowsAdapter.ScheduledShowHolder>(ScheduledShowsAdapter.ScheduledShowDiff()) {

    /**
     * Formats with the default locale's short time style, which shows hour and minute only.
     */
    private val timeFormatter = DateFormat.getTimeInstance(DateFormat.SHORT)

    /**
     * The setter redraws rows only when the value actually changes.
     */
    var descriptionLinesCount: Int = 4
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    /**
     * Compared with each show's streamerId in bind; a new value rebinds every row so the edit link
     * and the bell swap where needed.
     */
    var currentUserId: String = ""
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    override fun onBindViewHolder(holder: ScheduledShowHolder, position: Int) {
        // With placeholders enabled, getItem returns null for items that are not loaded yet, and
        // such rows are left unbound.
        getItem(position)?.let { holder.bind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ScheduledShowHolder(parent)

    inner class ScheduledShowHolder(parent: ViewGroup): RecyclerView.ViewHolder(parent.inflate(R.layout.sns_scheduled_show_item, false)) {

        private val time = itemView.findViewById<TextView>(R.id.sns_scheduled_show_item_time)
        private val rsvpBell = itemView.findViewById<ToggleButton>(R.id.sns_scheduled_show_item_bell)
        private val edit = itemView.findViewById<TextView>(R.id.sns_scheduled_show_item_edit)
        private val title = itemView.findViewById<TextView>(R.id.sns_scheduled_show_item_title)
        private val userBackground = itemView.findViewById<View>(R.id.sns_scheduled_show_item_user_background)
        private val userPhoto = itemView.findViewById<ImageView>(R.id.sns_scheduled_show_item_user_photo)
        private val favorite = itemView.findViewById<View>(R.id.sns_scheduled_show_item_favorite)
        private val liveIndicator = itemView.findViewById<View>(R.id.sns_scheduled_show_item_live_indicator)
        private val topStreamerBadge = itemView.findViewById<View>(R.id.topStreamerBadge)
        private val topGifterBadge = itemView.findViewById<ImageView>(R.id.topGifterBadge)
        private val userName = itemView.findViewById<TextView>(R.id.sns_scheduled_show_item_username)
        private val description = itemView.findViewById<TextView>(R.id.sns_scheduled_show_item_description)

        // Built once per holder: a rounded photo that falls back to the profile drawable when
        // loading fails.
        private val userImageOption = SnsImageLoader.Options.ROUNDED.buildUpon().error(R.drawable.sns_ic_profile_50).build()

        init {
            itemView.setOnClickListener {
                // adapterPosition is NO_POSITION while the row is being removed or laid out, so
                // taps in that window are ignored.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    val scheduledShow = getItem(adapterPosition)!!
                    clickListener.invoke(scheduledShow)
                }
            }

            edit.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    val scheduledShow = getItem(adapterPosition)!!
                    editClickListener.invoke(scheduledShow)
                }
            }
        }

        // Uses the device time zone and ignores seconds, so 12:00:30 counts as noon and 12:01 does
        // not.
        private fun isNoon(time: Long): Boolean {
            val c = Calendar.getInstance()
            c.timeInMillis = time
            return c[Calendar.HOUR_OF_DAY] == 12 && c[Calendar.MINUTE] == 0
        }

        fun bind(show: ScheduledShow) {
            // An exact noon start shows the noon string instead of a clock time.
            time.text =
                if (isNoon(show.startTimestamp)) itemView.resources.getString(R.string.sns_noon)
                else timeFormatter.format(Date(show.startTimestamp))
            // The streamer viewing their own show gets the edit link. Everyone else gets the RSVP
            // bell, checked when they are already subscribed.
            val isEditMode = show.streamerId == currentUserId
            edit.setVisible(isEditMode)
            rsvpBell.setVisible(!isEditMode)
            rsvpBell.isChecked = show.subscribed
            title.text = show.title
            // Favorite streamers get a different background behind the photo, together with the
            // favorite marker below.
            userBackground.setBackgroundResource(
                if (show.isStreamerFavorite) R.drawable.sns_scheduled_show_user_background_favorite
                else R.drawable.sns_scheduled_show_user_background
            )
            imageLoader.loadImage(
                show.streamerProfilePhotoUrl,
                userPhoto,
                userImageOption
            )
            favorite.setVisible(show.isStreamerFavorite)
            liveIndicator.setVisible(show.isBroadcastActive)
            topStreamerBadge.setVisible(show.isTopStreamer)
            topGifterBadge.setVisible(show.isTopGifter)
            // The icon is set from badgeTier even when the badge is hidden.
            topGifterBadge.setImageResource(LiveUtils.getTopGifterBadgeIcon(show.badgeTier))
            // Shows the first name alone when the last name is null or empty; otherwise both names
            // joined by one space.
            userName.text =
                if (show.streamerLastName.isNullOrEmpty()) show.streamerFirstName
                else "${show.streamerFirstName} ${show.streamerLastName}"
            description.text = show.description
            // Reapplied on every bind so a new descriptionLinesCount also reaches recycled rows.
            description.maxLines = descriptionLinesCount
        }
    }

    /**
     * Rows match by id and compare contents with equals, so a show with the same id but changed
     * fields is rebound in place instead of being removed and reinserted.
     */
    private class ScheduledShowDiff: androidx.recyclerview.widget.DiffUtil.ItemCallback<ScheduledShow>() {
        override fun areItemsTheSame(oldItem: ScheduledShow, newItem: ScheduledShow) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: ScheduledShow, newItem: ScheduledShow) = oldItem == newItem
    }

}
