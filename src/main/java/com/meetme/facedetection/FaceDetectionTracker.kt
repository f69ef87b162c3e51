package com.meetme.facedetection

import android.util.Log
import com.belranix.android.facedetection.tracking.EntryPoint

/**
 * Follows the face-detection photo flow for tracking: where the user entered it from, and whether
 * they left it without finishing. Events go to the log under [TAG].
 */
class FaceDetectionTracker private constructor() {

    /** Where the current flow was entered from; null before any flow starts. */
    @Volatile
    var entryPoint: EntryPoint? = null
        private set

    fun updateEntryPoint(entryPoint: EntryPoint) {
        this.entryPoint = entryPoint
        Log.i(TAG, "face detection entered from ${entryPoint.description}")
    }

    /** The user left the current flow without finishing it; the flow ends. */
    fun onAbandoned() {
        Log.i(TAG, "face detection abandoned, entered from ${entryPoint?.description}")
        entryPoint = null
    }

    companion object {
        private const val TAG = "FaceDetectionTracker"

        @JvmStatic
        val instance: FaceDetectionTracker by lazy { FaceDetectionTracker() }
    }
}
