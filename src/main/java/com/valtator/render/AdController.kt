package com.valtator.render

import android.view.View
import com.valtator.NimbusError

/**
 * Controls one rendered ad: its view, playback, volume and listeners.
 */
abstract class AdController {

    interface Listener {
        fun onAdEvent(adEvent: AdEvent)

        fun onError(error: NimbusError)
    }

    val listeners: MutableSet<Listener> = java.util.concurrent.CopyOnWriteArraySet()

    /** The ad's view, null once destroyed. */
    abstract val view: View?

    /** Volume 0..100; 0 mutes. */
    abstract fun setVolume(volume: Int)

    abstract fun start()

    abstract fun stop()

    abstract fun destroy()
}
