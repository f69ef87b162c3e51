/*
 * Declares what a next-game contestant view must support: setup with config and an image loader,
 * state reset, content state switching, adding and removing a video view, face visibility and a
 * queue count. ClickListener carries the contestant, next and end-game clicks, and ContentState
 * lists five display states.
 */
package io.wondrous.sns.views

import android.view.View
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.model.userids.TmgUserId

interface NextGameContestantView {
    fun initView(configRepository: ConfigRepository, imageLoader: SnsImageLoader)

    fun resetViewState()

    fun setContentState(contentState: ContentState)

    fun addVideoView(sv: View)

    fun removeVideoView()

    fun showOrHideFace(isShow: Boolean)

    fun setQueueCount(queueCount: Int)

    interface ClickListener {
        fun onContestantUserClick(@TmgUserId userId: String, streamClientId: String)

        fun onContestantNextClick()

        fun onEndGameClick()
    }

    enum class ContentState {
        WAITING,
        CONTENT_SHOWN,
        LOADING,
        CONTESTANT_END_ANIMATION,
        LIVE_PREVIEW_END_OF_LINE
    }
}
