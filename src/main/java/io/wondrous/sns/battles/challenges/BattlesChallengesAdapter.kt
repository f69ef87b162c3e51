/*
 * Binds a list of battle challengers to rows of the challenges sheet and turns taps on a row into
 * calls on the callback given at construction. The accept visibility inputs are fixed for the
 * adapter's lifetime, while showDuration and destroyed change later and take effect on the next
 * bind. Row removal rebuilds the item list through setItems rather than editing it in place.
 */
package io.wondrous.sns.battles.challenges

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meetme.util.android.recyclerview.RecyclerListAdapter
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.battles.BattlesDurationFormatter
import io.wondrous.sns.data.model.battles.BattleChallengerProfile
import sns.core.R

/**
 * The challengers of the battles challenges sheet: each row shows the challenger's photo, name,
 * badges, battle tag, wins and (when [setShowDuration] says so) the round duration asked for,
 * with accept and reject buttons. Accepting is hidden while an outgoing challenge exists or when
 * accepts are suppressed.
 */
class BattlesChallengesAdapter(
    private val imageLoader: SnsImageLoader,
    private val callback: BattlesChallengeCallback,
    private val isOutgoingChallengeExists: Boolean?,
    private val suppressAccepts: Boolean
) : RecyclerListAdapter<BattleChallengerProfile, BattlesChallengesViewHolder>() {

    /**
     * Read for each row in onBindViewHolder; setShowDuration changes it and redraws all rows only
     * when the value actually flips, so repeated calls with the same value cost nothing.
     */
    private var showDuration = false

    private var destroyed = false

    interface BattlesChallengeCallback {
        fun onItemClicked(view: View)

        fun onChallengerAccepted(profile: BattleChallengerProfile)

        fun onChallengerRejected(position: Int)
    }

    fun setShowDuration(show: Boolean) {
        if (showDuration != show) {
            showDuration = show
            notifyDataSetChanged()
        }
    }

    fun isEmpty(): Boolean = itemCount == 0

    /**
     * Builds a new list without the entry at position and hands it to setItems; a position outside
     * 0 until itemCount matches no index, so every item is kept.
     */
    fun removeItem(position: Int) {
        setItems(items.filterIndexed { index, _ -> index != position })
    }

    /**
     * Called when the hosting view goes away; rows bound after this load no more images.
     */
    fun onDestroy() {
        destroyed = true
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BattlesChallengesViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.sns_battles_challenges_item, parent, false)
        return BattlesChallengesViewHolder(view).apply {
            challengerContainer.setOnClickListener { callback.onItemClicked(itemView) }
            acceptChallenge.setOnClickListener {
                // The position is read at click time, not when the holder is created, because the
                // holder is reused for other rows; NO_POSITION is skipped so getItem is not called
                // with -1.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    callback.onChallengerAccepted(getItem(position))
                }
            }
            // The position is passed as read at click time, which is RecyclerView.NO_POSITION when
            // the holder is not bound to an item; the callback receives it as is.
            rejectChallenge.setOnClickListener { callback.onChallengerRejected(bindingAdapterPosition) }
        }
    }

    override fun onBindViewHolder(holder: BattlesChallengesViewHolder, position: Int) {
        val profile = getItem(position)
        val details = profile.miniProfile.userDetails
        val context = holder.itemView.context

        // With no user details the name becomes null text and both badges are hidden, since only a
        // true flag shows them.
        holder.name.text = details?.fullName
        // After onDestroy the photo view keeps whatever image it last had, as no load is started.
        if (!destroyed) {
            imageLoader.loadImage(details?.profilePicSquare, holder.photo)
        }
        holder.topStreamerBadge.visibility = if (details?.isTopStreamer == true) View.VISIBLE else View.GONE
        holder.topGifterBadge.visibility = if (details?.isTopGifter == true) View.VISIBLE else View.GONE

        val tag = profile.tag
        holder.tag.visibility = if (tag != null) View.VISIBLE else View.GONE
        // Prefers the tag's displayName and falls back to its name; with no tag the text is null
        // and the view is gone.
        holder.tag.text = tag?.displayName ?: tag?.name

        // The win count is turned into a string and placed into the sns_battles_wins format, so 5
        // wins fills the placeholder with "5".
        holder.winStreak.text = context.getString(R.string.sns_battles_wins, profile.wins.toString())

        holder.duration.visibility = if (showDuration) View.VISIBLE else View.GONE
        // The duration text is filled even while hidden, so each bound row carries its formatted
        // duration whichever way showDuration is set.
        holder.duration.text = BattlesDurationFormatter.format(context, profile.roundDurationSeconds)

        // A null isOutgoingChallengeExists counts as no outgoing challenge, so accept stays
        // visible unless accepts are suppressed.
        holder.acceptChallenge.visibility =
            if (suppressAccepts || isOutgoingChallengeExists == true) View.GONE else View.VISIBLE
    }
}
