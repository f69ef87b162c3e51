/*
 * True for every join state except CanJoin, compared by equality.
 */
package io.wondrous.sns.nextguest

private object NotCanJoinFilter : (NextGuestJoinState) -> Boolean {
    override fun invoke(state: NextGuestJoinState): Boolean {
        return state != NextGuestJoinState.CanJoin
    }
}
