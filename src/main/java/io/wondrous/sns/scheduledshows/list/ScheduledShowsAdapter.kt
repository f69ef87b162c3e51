/*
 * Shows a paged list of scheduled shows in a RecyclerView, with the start time, streamer details
 * and badges in each row, plus either an RSVP bell or start/edit controls when the show is the
 * current user's own. Favorite and subscription flags live in two adapter-level sets. They are
 * seeded from each submitted PagedList, extended by a weak callback as later pages load, and
 * updated through onShowStateChanged. Rows and click listeners read these sets rather than the
 * show's own flags, so a toggled state survives rebinding. Changing any of the three public
 * settings, or a show's state, rebinds every row.
 */
package io.wondrous.sns.scheduledshows.list

import android.annotation.SuppressLint
import android.graphics.drawable.LevelListDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.LiveUtils
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.scheduledshows.ScheduledShow
import io.wondrous.sns.util.DateUtils
import io.wondrous.sns.util.extensions.inflate
import io.wondrous.sns.util.extensions.setVisible

import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import sns.core.R

import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import unnamed.ViewVisibility

class ScheduledShowsAdapter(
    private val imageLoader: SnsImageLoader,
    private val clickListener: (ScheduledShowState) -> Unit,
    private val editClickListener: (ScheduledShow) -> Unit,
    private val onSubscribeListener: (ScheduledShowState) -> Unit,
    private val onStartShowListener: () -> Unit
) : PagedListAdapter<ScheduledShow, RecyclerView.ViewHolder>(ScheduledShowDiff()) {

    /**
     * How long before its start, in milliseconds, an own show swaps the edit button for the start
     * button. With the default 0, start appears only once the start time has passed.
     */
    var startButtonTimeInMillis = 0
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    var descriptionLinesCount = 4
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    /**
     * Compared with each show's streamerId to tell own shows from others' shows.
     */
    var currentUserId = ""
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    private val timeFormatter = DateFormat.getTimeInstance(DateFormat.SHORT)
    private val dateTimeFormatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
    /**
     * Keyed by streamerId, so every show by the same streamer shares one favorite state.
     */
    private val favoriteStates = mutableSetOf<String>()
    /**
     * Keyed by show id. Both sets only grow when lists or pages arrive, so an id stays until
     * onShowStateChanged removes it, even across newly submitted lists.
     */
    private val subscribedStates = mutableSetOf<String>()
    /**
     * Kept in a field because addWeakCallback holds only a weak reference. Without this strong
     * reference the callback could be collected, and later pages would never be recorded.
     */
    private var pageLoadCallback: PagedList.Callback? = null

    /**
     * Null entries in the range are placeholders that are not loaded yet, and they are skipped.
     */
    private fun recordStates(list: PagedList<ScheduledShow>, position: Int, count: Int) {
        for (i in position until position + count) {
            val show = list[i] ?: continue
            if (show.isStreamerFavorite) favoriteStates.add(show.streamerId)
            if (show.subscribed) subscribedStates.add(show.id)
        }
    }

    /**
     * Because favorites are keyed by streamer, un-favoriting one show clears the favorite mark on
     * all of that streamer's shows.
     */
    fun onShowStateChanged(state: ScheduledShowState) {
        if (state.isSubscribed) {
            subscribedStates.add(state.show.id)
        } else {
            subscribedStates.remove(state.show.id)
        }
        if (state.isStreamerFavorite) {
            favoriteStates.add(state.show.streamerId)
        } else {
            favoriteStates.remove(state.show.streamerId)
        }
        notifyDataSetChanged()
    }

    /**
     * A null list goes straight to super and leaves both sets untouched.
     */
    override fun submitList(pagedList: PagedList<ScheduledShow>?) {
        if (pagedList != null) {
            // Put in the favorites
            favoriteStates.addAll(pagedList.filter { it.isStreamerFavorite }.map { it.streamerId })

            // And subscriptions
            subscribedStates.addAll(pagedList.filter { it.subscribed }.map { it.id })

            // Record shows from pages loaded later as well
            pageLoadCallback = object : PagedList.Callback() {
                // onChanged fires when placeholders are replaced by loaded items, and onInserted
                // when pages are appended. Both record the new shows' flags.
                override fun onChanged(position: Int, count: Int) = recordStates(pagedList, position, count)
                override fun onInserted(position: Int, count: Int) = recordStates(pagedList, position, count)
                override fun onRemoved(position: Int, count: Int) {}
            }.also { pagedList.addWeakCallback(null, it) }
        }
        super.submitList(pagedList)
    }

    /**
     * Every holder comes from onCreateViewHolder, so this cast holds for the adapter's single view
     * type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder as ScheduledShowHolder, position)
    }

    fun onBindViewHolder(holder: ScheduledShowHolder, position: Int) {
        // A position whose item has not loaded yet skips binding.
        getItem(position)?.let { holder.bind(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduledShowHolder {
        return ScheduledShowHolder(parent)
    }

    inner class ScheduledShowHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.sns_scheduled_shows_item, false)) {

        private val time = itemView.findViewById<TextView>(R.id.sns_scheduled_show_item_time)
        private val rsvpBell = itemView.findViewById<ToggleButton>(R.id.sns_scheduled_show_item_bell)
        private val edit = itemView.findViewById<TextView>(R.id.sns_scheduled_show_item_edit)
        private val startShow = itemView.findViewById<View>(R.id.sns_scheduled_show_item_start_show)
        private val title = itemView.findViewById<TextView>(R.id.sns_scheduled_show_item_title)
        /**
         * The cast throws at construction unless the layout gives this ImageView a
         * LevelListDrawable. Its level picks the favorite or default background.
         */
        private val userBackgroundDrawable = (itemView.findViewById<View>(R.id.sns_scheduled_show_item_user_background) as ImageView).drawable as LevelListDrawable
        private val userPhoto = itemView.findViewById<ImageView>(R.id.sns_scheduled_show_item_user_photo)
        private val favorite = itemView.findViewById<View>(R.id.sns_scheduled_show_item_favorite)
        private val liveIndicator = itemView.findViewById<View>(R.id.sns_scheduled_show_item_live_indicator)
        private val topStreamerBadge = itemView.findViewById<View>(R.id.topStreamerBadge)
        private val topGifterBadge = itemView.findViewById<ImageView>(R.id.topGifterBadge)
        private val userName = itemView.findViewById<TextView>(R.id.sns_scheduled_show_item_username)
        private val description = itemView.findViewById<TextView>(R.id.sns_scheduled_show_item_description)

        private val userImageOption = SnsImageLoader.Options.ROUNDED.buildUpon().error(sns.common.ui.R.drawable.sns_ic_profile_50).build()

        init {
            itemView.setOnClickListener {
                // NO_POSITION means the row is being removed or is waiting for layout, so the
                // click is ignored. The !! assumes the item at that position has loaded.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    val show = getItem(bindingAdapterPosition)!!
                    clickListener(ScheduledShowState(show, subscribedStates.contains(show.id), favoriteStates.contains(show.streamerId)))
                }
            }

            edit.setOnClickListener {
                if (absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                    val show = getItem(absoluteAdapterPosition)!!
                    editClickListener(show)
                }
            }

            rsvpBell.setOnClickListener {
                if (absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                    val show = getItem(absoluteAdapterPosition)!!
                    // Passes the inverted subscription as the requested new state. The sets change
                    // only when onShowStateChanged is later called with it.
                    onSubscribeListener(ScheduledShowState(show, !subscribedStates.contains(show.id), favoriteStates.contains(show.streamerId)))
                }
            }

            startShow.setOnClickListener {
                onStartShowListener()
            }
        }

        @SuppressLint("SetTextI18n")
        fun bind(show: ScheduledShow) {
            // Scheduled Show item time
            val timeDate = Date(show.startTimestamp)
            // A show with a category that isn't today gets a date and time. Otherwise a start at
            // exactly 12:00 reads as the noon string, and anything else gets a short time. A show
            // without a category never shows its date.
            time.text = when {
                show.category != null && !DateUtils.isToday(timeDate) -> dateTimeFormatter.format(timeDate)
                isNoon(show.startTimestamp) -> itemView.resources.getString(R.string.sns_noon)
                else -> timeFormatter.format(timeDate)
            }

            // Own shows get the 'start show' or edit button, other shows get the 'rsvp bell'

            val isOwnShow = show.streamerId == currentUserId
            if (isOwnShow) {
                // Example: with startButtonTimeInMillis at 600000, a show 300000 ms away gives
                // 300000 < 600000, so start shows and edit hides. At 1200000 ms away, edit shows
                // instead.
                val withinStartShowTimeRange = show.startTimestamp - System.currentTimeMillis() < startButtonTimeInMillis
                rsvpBell.visibility = View.GONE
                startShow.visibility = if (withinStartShowTimeRange) View.VISIBLE else View.GONE
                edit.visibility = if (withinStartShowTimeRange) View.GONE else View.VISIBLE
            } else {
                rsvpBell.visibility = View.VISIBLE
                ViewVisibility.setVisibility(false, edit, startShow)
            }
            // Set for every row, including own shows where the bell is hidden.
            rsvpBell.isChecked = subscribedStates.contains(show.id)

            // Scheduled Show item title
            title.text = show.title

            // User background drawable
            userBackgroundDrawable.level = when {
                // Favorites are first
                show.streamerId in favoriteStates -> USER_BACKGROUND_LEVEL_FAVORITE
                // Everyone else
                else -> USER_BACKGROUND_LEVEL_DEFAULT
            }

            // Scheduled Show item User photo
            imageLoader.loadImage(show.streamerProfilePhotoUrl, userPhoto, userImageOption)

            // User badges
            favorite.setVisible(show.streamerId in favoriteStates)
            liveIndicator.setVisible(show.isLive)

            // Top Streamer/Gifter badges
            topStreamerBadge.setVisible(show.isTopStreamer)
            topGifterBadge.setVisible(show.isTopGifter)
            // The icon is set for the tier even when the badge is hidden.
            topGifterBadge.setImageResource(LiveUtils.getTopGifterBadgeIcon(show.badgeTier))

            // Scheduled Show item User's full name
            val lastName = show.streamerLastName
            // A null or empty last name gives the first name alone, with no trailing space.
            userName.text = if (lastName.isNullOrEmpty()) show.streamerFirstName else "${show.streamerFirstName} ${show.streamerLastName}"

            // Scheduled Show item Description
            description.text = show.description
            description.maxLines = descriptionLinesCount
        }

        /**
         * Uses the default time zone and ignores seconds, so 12:00:30 local time counts as noon.
         */
        private fun isNoon(time: Long): Boolean {
            val calendar = Calendar.getInstance().apply {
                timeInMillis = time
            }
            val hour = calendar[Calendar.HOUR_OF_DAY]
            val minute = calendar[Calendar.MINUTE]
            return hour == 12 && minute == 0
        }
    }

    private class ScheduledShowDiff : DiffUtil.ItemCallback<ScheduledShow>() {

        private val oneHour = TimeUnit.HOURS.toMillis(1)

        override fun areItemsTheSame(oldItem: ScheduledShow, newItem: ScheduledShow): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: ScheduledShow, newItem: ScheduledShow): Boolean {
            // Shows starting within the next hour are always treated as changed
            return if (System.currentTimeMillis() + oneHour > newItem.startTimestamp) {
                false
            } else {
                oldItem == newItem
            }
        }
    }

    companion object {
        /**
         * Levels set on the row's background LevelListDrawable in bind.
         */
        const val USER_BACKGROUND_LEVEL_DEFAULT = 1
        const val USER_BACKGROUND_LEVEL_FAVORITE = 2
    }
}
