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

    /**
     * Who dismissed the milestone: a viewer or the broadcaster.
     */
    enum class DismissedBy(val dismissedBy: String) {
        VIEWER("viewer"),
        BROADCASTER("broadcaster")
    }

    /**
     * Where the milestone was reached: in a battle or in a plain stream.
     */
    enum class Mode(val mode: String) {
        BATTLE("battle"),
        IN_STREAM("in_stream")
    }
}
