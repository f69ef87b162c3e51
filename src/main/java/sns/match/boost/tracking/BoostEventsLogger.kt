/*
 * Maps each moment in the boost UI to a page-view or click event, using fixed screen, type and
 * target strings, and forwards it to the repository. Modal page views carry the opening source.
 * The stats card's events are always typed card and have no source.
 */
package sns.match.boost.tracking

import sns.match.boost.data.BoostClickEvent
import sns.match.boost.data.BoostPageViewEvent

/**
 * Names the events of the boost screens and hands them to [repository].
 */
class BoostEventsLogger(private val repository: BoostEventsRepository) {

    fun upsellShown(source: String?) {
        repository.trackPageView(BoostPageViewEvent(SCREEN_UPSELL, TYPE_MODAL, source))
    }

    fun inProgressShown(source: String?) {
        repository.trackPageView(BoostPageViewEvent(SCREEN_IN_PROGRESS, TYPE_MODAL, source))
    }

    /**
     * Uses the page-view event's form without a source.
     */
    fun statsCardShown() {
        repository.trackPageView(BoostPageViewEvent(SCREEN_STATS, TYPE_CARD))
    }

    /**
     * The event is typed modal whatever screenName the caller passes.
     */
    fun purchaseClicked(screenName: String) {
        repository.trackClick(BoostClickEvent(TARGET_PURCHASE, screenName, TYPE_MODAL))
    }

    fun closeClicked(screenName: String) {
        repository.trackClick(BoostClickEvent(TARGET_CLOSE, screenName, TYPE_MODAL))
    }

    fun boostAgainClicked() {
        repository.trackClick(BoostClickEvent(TARGET_BOOST_AGAIN, SCREEN_STATS, TYPE_CARD))
    }

    fun keepSwipingClicked() {
        repository.trackClick(BoostClickEvent(TARGET_KEEP_SWIPING, SCREEN_STATS, TYPE_CARD))
    }

    companion object {
        const val SCREEN_UPSELL = "boost_upsell"
        const val SCREEN_IN_PROGRESS = "boost_in_progress"
        const val SCREEN_STATS = "boost_stats"

        const val TYPE_MODAL = "modal"
        const val TYPE_CARD = "card"

        const val TARGET_PURCHASE = "purchase"
        const val TARGET_CLOSE = "close"
        const val TARGET_BOOST_AGAIN = "boost_again"
        const val TARGET_KEEP_SWIPING = "keep_swiping"
    }
}
