/*
 * Plays a video whose URL comes from an intent extra, finishing at once if the extra is missing or
 * the activity is recreated from saved state. The fragment is added under its class simple name
 * only when no fragment with that tag is found, so it is not added twice. Pause and resume notices
 * are launched on a main-thread scope that onDestroy cancels. Pauses while finishing launch
 * nothing, and the first resume is skipped.
 */
package com.draratix.android.sdk.videoplayer

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.draratix.android.R
import com.draratix.android.sdk.utility.DraraTixLog
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Activity used for displaying the DraraTix Video Player
 */
@ExperimentalCoroutinesApi
class DraraTixVideoPlayerActivity : FragmentActivity(), CoroutineScope {

    /**
     * Delegates to mainScope, so every launch here runs on the main dispatcher and stops once
     * mainScope is cancelled.
     */
    override val coroutineContext: CoroutineContext get() = mainScope.coroutineContext

    private val mainScope: CoroutineScope = MainScope()

    /**
     * Cleared by the first onResume after creation, so only later resumes launch notifyResumed.
     */
    private var isFirstResume = true

    override fun onCreate(savedInstanceState: Bundle?) {
        val videoURL = intent.getStringExtra("com.draratix.android.VIDEO_URL")

        if (videoURL == null) {
            DraraTixLog.d("URL argument was not passed to DraraTixVideoPlayerActivity")

            // super.onCreate is still called before finish, since an activity must call through to
            // it.
            super.onCreate(savedInstanceState)
            finish()

            return
        }

        supportFragmentManager.q1(VideoPlayerParams(videoURL))

        super.onCreate(savedInstanceState)

        if (savedInstanceState != null) {
            finish()
        }

        setContentView(R.layout.draratix_video_layout)

        var videoPlayerFragment = supportFragmentManager.j0(VideoPlayerFragment::class.java.simpleName) as VideoPlayerFragment?
        if (videoPlayerFragment == null) {
            val fragment = supportFragmentManager.t0().instantiate(VideoPlayerFragment::class.java.classLoader!!, VideoPlayerFragment::class.java.name)

            supportFragmentManager.m().apply {
                c(R.id.draratix_video_player_parent, fragment, VideoPlayerFragment::class.java.simpleName)
                k()
            }
            videoPlayerFragment = fragment as VideoPlayerFragment
        }
    }

    override fun onDestroy() {
        mainScope.cancel()
        super.onDestroy()
    }
    
    override fun onPause() {
        super.onPause()
        if (isFinishing) {
            return
        }
        launch {
            notifyPaused()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isFirstResume) {
            isFirstResume = false
        } else {
            launch {
                notifyResumed()
            }
        }
    }
}
