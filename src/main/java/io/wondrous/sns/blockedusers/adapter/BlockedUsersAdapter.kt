/*
 * Shows the paged list of blocked users, with one row per user holding an avatar, a name, a
 * selection marker, the block date and optional bouncer and expiry chips. PagedListAdapter
 * compares incoming items through the supplied diff callback. Each holder binds itself from the
 * current item and reports a row tap back with the item and its position. The pillInfo flags are
 * read at bind time, so changing them rebinds every row. Taps on the bouncer chip go to the
 * optional listener with the bouncer's user id and name.
 */
package io.wondrous.sns.blockedusers.adapter

import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.meetme.util.android.viewId
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.blockedusers.AbsBlockedUsersViewModel
import io.wondrous.sns.data.model.SnsBlockType
import io.wondrous.sns.data.model.SnsBlockedUser
import io.wondrous.sns.util.extensions.context
import io.wondrous.sns.util.extensions.inflate
import java.util.Calendar
import java.util.Date
import sns.common.ui.R
import sns.time.formatFirstDuration
import androidx.paging.PagedListAdapter

class BlockedUsersAdapter(
    private val imageLoader: SnsImageLoader,
    private val clickListener: (SnsBlockedUser, Int) -> Unit,
    private val bouncerBadgeClickListener: ((String, String?) -> Unit)? = null,
    diffCallback: DiffUtil.ItemCallback<SnsBlockedUser>
) : PagedListAdapter<SnsBlockedUser, BlockedUsersAdapter.BlockedUserViewHolder>(diffCallback) {

    /**
     * The equality check avoids a full rebind when the same flags are set again. A real change
     * must rebind all rows, because bind reads these flags rather than anything in the items.
     */
    var pillInfo: AbsBlockedUsersViewModel.PillInfo = AbsBlockedUsersViewModel.PillInfo(false, false)
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    companion object {
        private const val MAX_BOUNCER_NAME_LENGTH = 12
        /**
         * Every holder shares these options, and a failed load falls back to the same empty round
         * avatar that is used when the icon is null or empty.
         */
        private val imageOptions = SnsImageLoader.Options.ROUNDED.buildUpon()
            .error(R.drawable.sns_empty_avatar_round)
            .build()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockedUserViewHolder {
        return BlockedUserViewHolder(parent)
    }

    override fun onBindViewHolder(holder: BlockedUserViewHolder, position: Int) {
        // getItem yields null for a placeholder that has not loaded yet, and such a row is left
        // unbound.
        getItem(position)?.also(holder::bind)
    }

    inner class BlockedUserViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(sns.core.R.layout.sns_blocked_user_item, false)) {
        private val dateView by viewId<TextView>(sns.core.R.id.sns_blocked_user_date)
        private val usernameView by viewId<TextView>(sns.core.R.id.sns_blocked_user_name)
        private val selectedView by viewId<View>(sns.core.R.id.sns_blocked_user_selected)
        private val photoView by viewId<ImageView>(sns.core.R.id.sns_blocked_user_photo)
        private val bouncerChip by viewId<Chip>(sns.core.R.id.sns_blocked_user_bouncer_info)
        private val expiresAtChip by viewId<TextView>(sns.core.R.id.sns_blocked_user_expires_at_info)

        init {
            itemView.setOnClickListener {
                // The position is NO_POSITION while the row is being removed or the data is
                // changing, so the tap is dropped. The position is read once so that the item and
                // the index passed on agree.
                val position = absoluteAdapterPosition
                if (position == RecyclerView.NO_POSITION) {
                    return@setOnClickListener
                }
                getItem(position)?.also {
                    clickListener(it, position)
                }
            }
        }

        /**
         * With a limit of 12, a 14-character name becomes its first 12 characters followed by the
         * sns_ellipsis string. Null or shorter names come back unchanged.
         */
        private fun ellipsizedIfNeeded(name: String?, limit: Int): String? =
            if (name != null && name.length > limit) {
                name.substring(0, limit) + context.getString(R.string.sns_ellipsis)
            } else {
                name
            }

        fun bind(blockedUser: SnsBlockedUser) {
            val icon = blockedUser.icon
            if (icon.isNullOrEmpty()) {
                photoView.setImageResource(R.drawable.sns_empty_avatar_round)
            } else {
                imageLoader.loadVideoProfileAvatar(blockedUser.icon, photoView, imageOptions)
            }

            usernameView.text = blockedUser.fullName
            selectedView.isVisible = blockedUser.isSelected

            val blockedAt = blockedUser.blockedAt
            // The cutoff is now minus one calendar month. A block 40 days old gets the generic
            // over-a-month text, and one 10 days old gets its date with the year.
            val compareCalendar = Calendar.getInstance().apply { add(Calendar.MONTH, -1) }
            if (blockedAt.before(compareCalendar.time)) {
                dateView.text = itemView.resources.getString(sns.core.R.string.sns_blocked_users_blocked_over_month)
            } else {
                val dateString = DateUtils.formatDateTime(
                    itemView.context,
                    blockedUser.blockedAt.time,
                    DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
                )
                dateView.text = itemView.resources.getString(sns.core.R.string.sns_blocked_users_blocked_on, dateString)
            }

            blockedUser.blockType.let { blockType ->
                if (pillInfo.isBouncerPillEnabled && blockType is SnsBlockType.Bouncer) {
                    bouncerChip.isVisible = true
                    bouncerChip.text = ellipsizedIfNeeded(blockType.name, MAX_BOUNCER_NAME_LENGTH)
                    // Without a listener the chip still shows the name but is disabled.
                    if (bouncerBadgeClickListener != null) {
                        bouncerChip.setOnClickListener { bouncerBadgeClickListener.invoke(blockType.userId, blockType.name) }
                        bouncerChip.isEnabled = true
                        bouncerChip.isCloseIconVisible = true
                    } else {
                        bouncerChip.isEnabled = false
                    }
                } else {
                    bouncerChip.isVisible = false
                }
            }
            blockedUser.expiresAt?.let { expiresAt ->
                if (!pillInfo.isExpirationPillEnabled) {
                    expiresAtChip.isVisible = false
                } else {
                    val date = Date()
                    if (expiresAt.time > date.time) {
                        expiresAtChip.isVisible = true
                        // The text is built from the remaining time in milliseconds. An expiry 90
                        // minutes away passes 5,400,000 to formatFirstDuration.
                        expiresAtChip.text = formatFirstDuration(itemView.context, expiresAt.time - date.time, false, false)
                    } else {
                        expiresAtChip.isVisible = false
                    }
                }
            } ?: run {
                expiresAtChip.isVisible = false
            }
        }
    }
}
