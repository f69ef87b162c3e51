/*
 * Holds a plain list of user details, builds each row in code rather than from a layout file, and
 * binds photo and name into it. The layout flag, fixed at construction, decides the row's
 * orientation, its width, and the name's alignment and weight for every row. A tap hands the row's
 * bound details straight to the listener.
 */
package io.wondrous.sns.battles.start.opponents

import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.SnsUserDetails
import sns.core.R

/**
 * The mutual followers a streamer can challenge to a battle: their photo and name, in a vertical
 * list next to the search ([isListLayout]) or in a horizontal marquee of photos with the name
 * below. Tapping one selects them.
 */
class BattleOpponentsAdapter(
    private val imageLoader: SnsImageLoader,
    private val isListLayout: Boolean,
    private val listener: MutualFollowersListener
) : RecyclerView.Adapter<BattleOpponentsAdapter.OpponentViewHolder>() {

    interface MutualFollowersListener {
        fun onMutualFollowerSelected(details: SnsUserDetails)
    }

    private var items: List<SnsUserDetails> = emptyList()

    /**
     * Keeps the given list itself rather than a copy, and redraws all rows on every call.
     */
    fun setItems(items: List<SnsUserDetails>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OpponentViewHolder {
        val context = parent.context
        val metrics = context.resources.displayMetrics
        // 48dp and 8dp are converted to pixels for this screen's density; at a density of 2.0 the
        // avatar is 96px square and the padding 16px.
        val avatarSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, metrics).toInt()
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, metrics).toInt()
        val avatar = ImageView(context)
        val name = TextView(context).apply {
            maxLines = 1
            gravity = if (isListLayout) Gravity.CENTER_VERTICAL else Gravity.CENTER_HORIZONTAL
        }
        val row = LinearLayout(context).apply {
            orientation = if (isListLayout) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
            gravity = if (isListLayout) Gravity.CENTER_VERTICAL else Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
            // In the list the row spans the RecyclerView's width; in the marquee it wraps its
            // content so rows sit side by side.
            layoutParams = RecyclerView.LayoutParams(
                if (isListLayout) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            addView(avatar, LinearLayout.LayoutParams(avatarSize, avatarSize))
            // In the list the name gets width 0 with weight 1, taking the space left beside the
            // avatar, plus a start margin of one padding; in the marquee it wraps its text under
            // the avatar.
            addView(name, LinearLayout.LayoutParams(
                if (isListLayout) 0 else ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                if (isListLayout) 1f else 0f
            ).apply { if (isListLayout) marginStart = padding })
        }
        return OpponentViewHolder(row, avatar, name)
    }

    override fun onBindViewHolder(holder: OpponentViewHolder, position: Int) {
        val details = items[position]
        holder.name.text = details.fullName
        // Placeholder and error both use the default profile image, so a missing or failed photo
        // still shows an avatar.
        imageLoader.loadImage(
            details.profilePicSquare,
            holder.avatar,
            SnsImageLoader.Options.with()
                .centerCrop()
                .rounded()
                .placeholder(R.drawable.sns_ic_default_profile_50)
                .error(R.drawable.sns_ic_default_profile_50)
                .build()
        )
        // Set on each bind so the listener captures this row's details; a reused holder gets its
        // listener replaced.
        holder.itemView.setOnClickListener { listener.onMutualFollowerSelected(details) }
    }

    class OpponentViewHolder(
        itemView: LinearLayout,
        val avatar: ImageView,
        val name: TextView
    ) : RecyclerView.ViewHolder(itemView)
}
