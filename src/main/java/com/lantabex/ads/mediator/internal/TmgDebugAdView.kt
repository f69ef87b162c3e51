/*
 * Wraps an ad's view in a layout with two text lines over it: request and source details, and a
 * live refresh countdown. The countdown subscription runs only while the view is viewable and is
 * dropped when it becomes inactive. The didInflate flag guards the overrides. After construction,
 * this keeps the labels above any newly added child and re-adds them if all views are removed.
 */
package com.lantabex.ads.mediator.internal

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.lantabex.ads.mediator.R
import com.lantabex.ads.mediator.TmgAdViewResponse
import com.lantabex.ads.mediator.adResponseInfo
import com.lantabex.ads.mediator.refreshCountdown
import com.lantabex.ads.utils.plusAssign
import com.lantabex.ads.view.onViewability
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlin.math.roundToLong

@SuppressLint("ViewConstructor")
internal class TmgDebugAdView constructor(
    context: Context,
    response: TmgAdViewResponse
) : RelativeLayout(context) {

    private val disposables = CompositeDisposable()

    private val adContentView: FrameLayout
    private val textOne: TextView
    private val textTwo: TextView

    // Declared before the init block so that its initializer does not reset the flag
    // after onViewAdded has been called during inflation.
    private var didInflate = false

    private val refreshStream: Completable

    init {
        inflate(context, R.layout.tmg_ad_debug_view, this)

        adContentView = findViewById(R.id.ad_content)
        textOne = findViewById(android.R.id.text1)
        textTwo = findViewById(android.R.id.text2)
        adContentView.addView(response.adView)

        bindResponseInfo(response)

        // The stream is built once but not subscribed here. With no countdown on the response it
        // completes at once and shows "-- s". Milliseconds are shown as rounded seconds, so 2500
        // becomes "3 s".
        refreshStream = (response.refreshCountdown ?: Observable.empty<Long>())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { textTwo.text = "${(it / 1000F).roundToLong()} s" }
            .doOnComplete { textTwo.text = "-- s" }
            .ignoreElements()

        // The flag is set only after inflation and child setup, so the overrides below ignore the
        // children added during construction.
        didInflate = true

        // Each activation adds a fresh subscription, and clear disposes of all of them, so the
        // countdown is subscribed again each time the view becomes active.
        onViewability(onActive = { disposables += refreshStream.subscribe() }, onInactive = { disposables.clear() })
    }

    private fun bindResponseInfo(response: TmgAdViewResponse) {
        val debugText = buildString {
            append("#${response.request.waterfallRequestId}")
            response.adResponseInfo?.let { adResponseInfo ->
                append("\n")
                append(adResponseInfo.sourceAdNetwork)
                append(" @")
                append("${adResponseInfo.latencyMillis}ms")
            }
        }

        textOne.text = debugText
    }

    // If a new view is added, we need to stay on top always
    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        // The labels themselves are skipped. Any other child added after construction is placed
        // beneath them.
        if (didInflate && child !in arrayOf(textOne, textTwo)) {
            textOne.bringToFront()
            textTwo.bringToFront()
        }
    }

    // If our views are removed, we want to re-add them
    override fun removeAllViewsInLayout() {
        super.removeAllViewsInLayout()
        // Re-adds the content container first and then both labels, so the labels end up drawn on
        // top.
        if (didInflate) {
            addView(adContentView)
            addView(textOne)
            addView(textTwo)
        }
    }
}
