package com.belranix.android.activityfeatures.adwhirl

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.belranix.android.base.BelranixApp
import com.lantabex.ads.mediator.TmgAdMediatorView

/**
 * The bottom banner ad of one screen: laid over the bottom of the activity's content, with the
 * screen's main view padded so nothing hides behind it. The ad runs while the screen is resumed
 * and the app may show ads; the banner shows only while it holds an ad (it stays hidden when the
 * networks have none).
 */
internal class AdBannerController(private val placementName: String) {

    private var adView: TmgAdMediatorView? = null
    private var paddedView: View? = null
    private var notMovableViews: List<View> = emptyList()
    var animateNextResume: Boolean = true

    /** Held here: the ad view keeps its listeners weakly. */
    private val adErrorListener = TmgAdMediatorView.AdErrorListener { showAd(false) }

    /** Places the banner in [activity]; [aboveViewId] (or -1) is the view kept above it. */
    fun update(activity: Activity, aboveViewId: Int, heightPx: Int) {
        val content = activity.findViewById<ViewGroup?>(android.R.id.content) ?: return
        val view = adView ?: TmgAdMediatorView(activity).also { created ->
            created.placementName = placementName
            created.useManualActivations()
            created.visibility = View.GONE
            created.addOnAdErrorListener(adErrorListener)
            created.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewAdded(parent: View, child: View) = showAd(true)
                override fun onChildViewRemoved(parent: View, child: View) = showAd(created.childCount > 1)
            })
            content.addView(created, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                if (heightPx > 0) heightPx else ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM))
            adView = created
        }
        paddedView = if (aboveViewId != -1) activity.findViewById(aboveViewId) else null
        view.post { applyPadding(view.height) }
    }

    fun setNotMovableAboveViews(vararg views: View) {
        notMovableViews = views.toList()
    }

    private fun applyPadding(bannerHeight: Int) {
        val target = paddedView ?: return
        if (target in notMovableViews) return
        val height = if (adView?.visibility == View.VISIBLE) bannerHeight else 0
        target.setPadding(target.paddingLeft, target.paddingTop, target.paddingRight, height)
    }

    private fun showAd(show: Boolean) {
        val view = adView ?: return
        view.visibility = if (show) View.VISIBLE else View.GONE
        view.post { applyPadding(view.height) }
    }

    fun resume() {
        val view = adView ?: return
        if (BelranixApp.getInstance().adsManager.canShowAds()) {
            if (!animateNextResume) view.clearAnimation()
            view.activate()
        } else {
            view.visibility = View.GONE
            view.deactivate()
        }
        animateNextResume = true
        applyPadding(view.height)
    }

    fun pause() {
        adView?.deactivate()
    }

    fun destroy() {
        adView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        adView = null
    }
}
