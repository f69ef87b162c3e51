package io.wondrous.sns.profile.roadblock

import io.reactivex.Observable
import io.wondrous.sns.profile.roadblock.view.RoadblockNavView

/**
 * Callback to allow fragments in the roadblock flow to control parent UI and/or advance to the next Roadblock fragment
 */
interface ProfileRoadblockCallback {
    interface Provider {
        fun provideRoadblockControlsCallback() : ProfileRoadblockCallback
    }

    fun getNavView():RoadblockNavView
    fun showCloseButton(show: Boolean)
    fun showLoading(show:Boolean)
    /**
     * Moves to the next page, or finishes the flow when already on the last page.
     */
    fun flowContinue()
    fun flowCancel()
    /**
     * Emits once per click on the nav view's next button.
     */
    fun getConfirm():Observable<Unit>
}
