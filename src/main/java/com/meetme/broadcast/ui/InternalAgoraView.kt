package com.meetme.broadcast.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.Collections
import java.util.WeakHashMap

/**
 * An internal (debugging) label over the stream that shows the video profile the broadcaster
 * currently publishes with.
 */
class InternalAgoraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        views.add(this)
        text = broadcasterVideoProfile
    }

    override fun onDetachedFromWindow() {
        views.remove(this)
        super.onDetachedFromWindow()
    }

    companion object {
        private val views: MutableSet<InternalAgoraView> = Collections.newSetFromMap(WeakHashMap())

        private var broadcasterVideoProfile: String? = null

        /** Sets the profile shown by every attached view (call on the main thread). */
        @JvmStatic
        fun setBroadcasterVideoProfile(profile: String?) {
            broadcasterVideoProfile = profile
            views.forEach { it.text = profile }
        }
    }
}
