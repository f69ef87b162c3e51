/*
 * Returns true only for a defined follow state that is both not initial and following; an empty
 * Option always yields false.
 */
package io.wondrous.sns.broadcast

import sns.option.Option

private object FollowTriggersPredicate : (Option<BroadcastViewModel.FollowState>) -> Boolean {
    override fun invoke(it: Option<BroadcastViewModel.FollowState>): Boolean {
        return when {
            it.nonEmpty() -> {
                val state = it.get()
                !state.initial && state.following
            }
            else -> false
        }
    }
}
