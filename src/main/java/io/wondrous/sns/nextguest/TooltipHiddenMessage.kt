package io.wondrous.sns.nextguest

/**
 * Ignores the given join state and returns the same fixed string each time.
 */
private object TooltipHiddenMessage : (NextGuestJoinState) -> String {
    override fun invoke(state: NextGuestJoinState): String {
        return "Join tooltip hidden"
    }
}
