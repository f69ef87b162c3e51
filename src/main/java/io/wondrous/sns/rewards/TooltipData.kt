package io.wondrous.sns.rewards

/**
 * Whether the rewards tooltip may show ([show]), how long after its first showing it stops showing
 * for good ([hardDismiss]) and how long each showing stays ([autoDismiss]), in milliseconds.
 */
class TooltipData(show: Boolean, hardDismiss: Long, autoDismiss: Long) {
    val shouldShow: Boolean = show
    val hardDismissMilliseconds: Long = hardDismiss
    val softDismissMilliseconds: Long = autoDismiss
}
