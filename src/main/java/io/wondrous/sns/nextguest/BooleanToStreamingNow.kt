/*
 * Maps any boolean, true or false, to the StreamingNow join state.
 */
package io.wondrous.sns.nextguest

private object BooleanToStreamingNow : (Boolean) -> NextGuestJoinState.StreamingNow {
    override fun invoke(it: Boolean) = NextGuestJoinState.StreamingNow
}
