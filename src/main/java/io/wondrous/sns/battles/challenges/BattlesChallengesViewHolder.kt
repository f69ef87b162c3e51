/*
 * Holds the views of one challenge row in a RecyclerView list. Each view is looked up by id once,
 * when the holder is created, so binding code can fill in the challenger's name, photo, badges,
 * win streak, duration and tag and wire up the accept and reject controls.
 */
package io.wondrous.sns.battles.challenges

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import sns.core.R

class BattlesChallengesViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Each lookup is assigned to a non-null type, so a layout missing any of these ids fails as
     * soon as the holder is constructed.
     */
    val winStreak: TextView = view.findViewById(R.id.sns_challenger_wins)
    val duration: TextView = view.findViewById(R.id.sns_challenger_duration)
    /**
     * Typed as a plain View, so the layout may use any view type for the reject and accept
     * controls.
     */
    val rejectChallenge: View = view.findViewById(R.id.sns_challenge_reject)
    val acceptChallenge: View = view.findViewById(R.id.sns_challenge_accept)
    val name: TextView = view.findViewById(R.id.sns_challenger_name)
    val tag: TextView = view.findViewById(R.id.sns_battle_tag)
    val photo: ImageView = view.findViewById(R.id.sns_challenger_profilePhoto)
    /**
     * The streamer badge is a plain View, while the gifter badge is an ImageView and can have its
     * image set.
     */
    val topStreamerBadge: View = view.findViewById(R.id.sns_challenger_top_streamer_badge)
    val topGifterBadge: ImageView = view.findViewById(R.id.sns_challenger_top_gifter_badge)
    val challengerContainer: ViewGroup = view.findViewById(R.id.sns_challenger_container)
}
