/*
 * Shaped as an accumulator: the first argument is the previous output pair, and the result is the
 * new guest list paired with its DiffUtil result against the previous list.
 */
package io.wondrous.sns.broadcast.guest

import androidx.recyclerview.widget.DiffUtil

internal object ActiveGuestStatusDiffer : Function2<Pair<List<GuestContentStatus>, DiffUtil.DiffResult>, List<GuestContentStatus>, Pair<List<GuestContentStatus>, DiffUtil.DiffResult>> {

    override fun invoke(
        oldDiffResultPair: Pair<List<GuestContentStatus>, DiffUtil.DiffResult>,
        newActiveGuests: List<GuestContentStatus>
    ): Pair<List<GuestContentStatus>, DiffUtil.DiffResult> {
        val diffCallback = GuestStatusDiffCallback(
                oldActiveGuests = oldDiffResultPair.first,
                newActiveGuests = newActiveGuests)
        // Only the new list is kept with the fresh diff, so the next call compares against it; the
        // old diff result is discarded.
        return newActiveGuests to DiffUtil.calculateDiff(diffCallback)
    }
}
