/*
 * One-shot observer that waits for a non-null face effects config and then stops observing. If the
 * fragment initializes face effects with that config, it enables or disables them on the streaming
 * view model.
 */
package io.wondrous.sns.videocalling

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import io.wondrous.sns.data.config.FaceUnityConfig

class FaceUnityConfigObserver(
    private val liveData: LiveData<FaceUnityConfig?>,
    private val fragment: VideoCallFragment
) : Observer<FaceUnityConfig?> {
    override fun onChanged(t: FaceUnityConfig?) {
        // Reads the current value rather than the delivered one
        val faceUnityConfig = liveData.value ?: return
        liveData.removeObserver(this)
        if (fragment.maybeInitializeFaceUnity(faceUnityConfig)) {
            fragment.streamingViewModel!!.setFaceUnityEnabled(faceUnityConfig.enabled)
        }
    }
}
