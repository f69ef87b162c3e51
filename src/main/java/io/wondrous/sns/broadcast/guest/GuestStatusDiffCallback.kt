/*
 * Lets DiffUtil compare two snapshots of guest content statuses. Rows match by stream uid, and a
 * matched row counts as unchanged only when its status subtype and its active guest both stay the
 * same.
 */
package io.wondrous.sns.broadcast.guest

import androidx.recyclerview.widget.DiffUtil

internal class GuestStatusDiffCallback(
    private val oldActiveGuests: List<GuestContentStatus>,
    private val newActiveGuests: List<GuestContentStatus>,
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldActiveGuests.size

    override fun getNewListSize(): Int = newActiveGuests.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldActiveGuests[oldItemPosition].streamUid == newActiveGuests[newItemPosition].streamUid
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldActiveGuests[oldItemPosition].run {
            // A guest whose status moves to another subtype with the same active guest still
            // counts as changed, so the row is redrawn.
            this::class == newActiveGuests[newItemPosition]::class && getActiveGuest() == newActiveGuests[newItemPosition].getActiveGuest()
        }

}
