package io.wondrous.sns.data.events.model

/**
 * The values the diamond milestone dismissed tracking event carries: how the milestone was
 * dismissed and where it was shown.
 */
object SnsDiamondMilestoneDismissedEvent {

    enum class DismissMethod(val dismissMethod: String) {
        TAP("tap"),
        SWIPE_AWAY("swipe_away"),
        AUTO_DISMISS("auto_dismiss"),
        DISMISS("dismiss"),
        SAVE("save")
    }

    enum class Source(val source: String) {
        TOAST("toast"),
        OVERLAY("overlay")
    }
}
