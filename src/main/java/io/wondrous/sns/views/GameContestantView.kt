/*
 * Declares what a game screen's contestant view must support: setup with a config repository and
 * image loader, switching among content states, showing a queue count, adding and removing a video
 * surface, and passing user taps to a nested listener.
 */
package io.wondrous.sns.views

import android.view.SurfaceView
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.ConfigRepository

interface GameContestantView {
    fun initView(configRepository: ConfigRepository, imageLoader: SnsImageLoader)

    fun setContentState(contentState: ContentState)

    fun setQueueCount(queueCount: Int)

    fun hideActionBtnLoading()

    fun addVideoSurfaceView(surfaceView: SurfaceView)

    fun removeVideoSurfaceView()

    fun showOrHideFace(isShow: Boolean)

    /**
     * The states a caller can pass to setContentState.
     */
    enum class ContentState {
        WAITING,
        CONTENT_SHOWN,
        LOADING,
        HEART_BREAK_ANIMATION,
        LIVE_PREVIEW_END_OF_LINE,
    }

    interface ClickListener {
        fun onContestantNextClick()
        /**
         * Identifies the contestant by both network user id and stream client id.
         */
        fun onContestantUserClick(networkUserId: String, streamClientId: String)
        fun onReportContestantClick(networkUserId: String, streamClientId: String)
        fun onEndGameClick()
    }
}
