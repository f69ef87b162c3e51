package com.valtator.render

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup

/**
 * The Nimbus SDK's local test video (the exchange is not part of this build): a plain view in the ad's
 * container that plays for [durationMillis] once it is on screen, then reports [AdEvent.COMPLETED].
 */
internal class LocalVideoAdController(container: ViewGroup, private val durationMillis: Long) : AdController() {

    private val handler = Handler(Looper.getMainLooper())
    private val completion = Runnable { dispatch(AdEvent.COMPLETED) }
    private var volume = 0

    override var view: View? = View(container.context).apply {
        setBackgroundColor(Color.DKGRAY)
        contentDescription = "Test video ad"
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = start()
            override fun onViewDetachedFromWindow(v: View) = stop()
        })
        container.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun setVolume(volume: Int) {
        this.volume = volume
        dispatch(AdEvent.VOLUME_CHANGED)
    }

    override fun start() {
        handler.removeCallbacks(completion)
        handler.postDelayed(completion, durationMillis)
    }

    override fun stop() {
        handler.removeCallbacks(completion)
    }

    override fun destroy() {
        stop()
        view?.let { (it.parent as? ViewGroup)?.removeView(it) ?: Unit }
        dispatch(AdEvent.DESTROYED)
        view = null
    }

    /** Tells the listeners of an event of this ad; a destroyed ad tells nothing. */
    fun dispatch(event: AdEvent) {
        if (view != null) listeners.forEach { it.onAdEvent(event) }
    }
}
