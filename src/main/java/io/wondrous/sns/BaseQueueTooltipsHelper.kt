/*
 * Shows tooltips one after another. addTooltipToQueue either shows a request at once or appends it
 * to a FIFO queue. The close callback wired in showTooltip then clears currentTooltipId and calls
 * dequeue to show the next entry. canShowTooltip reads currentTooltipId and may be overridden by
 * subclasses to add conditions. Each request carries a builder lambda, so its Tooltip.Builder is
 * only created when the request reaches the screen.
 */
package io.wondrous.sns

import android.content.Context
import android.util.Log
import androidx.annotation.IdRes
import androidx.annotation.RestrictTo
import com.meetme.util.android.ui.TooltipCallbackAdapter
import com.meetme.util.android.ui.TooltipHelper
import it.sephiroth.android.library.tooltip.Tooltip
import java.util.LinkedList

/**
 * Shows tooltips one at a time; tooltips requested while another one is displayed are queued.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
open class BaseQueueTooltipsHelper(private val appSpecifics: SnsAppSpecifics) {

    /**
     * One pending request; its id is used both to find duplicates in the queue and as the
     * currently shown id.
     */
    private data class TooltipParams(
            val id: Int,
            val context: Context,
            val build: () -> Tooltip.Builder,
            val callback: Tooltip.Callback? = null
    )

    private val tooltipHelper = TooltipHelper()
    private val tooltipsParamsQueue: MutableList<TooltipParams> = LinkedList()
    /**
     * Id of the tooltip on screen, or 0 when none is shown, so 0 is the only value read as nothing
     * displayed.
     */
    private var currentTooltipId = 0


    private fun enqueue(params: TooltipParams) {
        if (appSpecifics.isDebugging)
            Log.d(TAG, "Enqueue Tooltip with id ${params.id}!")

        // While the queue is not empty, new requests go to its tail even if showing is allowed, so
        // earlier requests keep their order.
        if (tooltipsParamsQueue.isNotEmpty() || !canShowTooltip()) {
            // Duplicates are checked only against queued ids, not against the tooltip on screen,
            // so requesting the displayed id again queues it once more.
            if (tooltipsParamsQueue.firstOrNull { it.id == params.id } == null) {
                if (appSpecifics.isDebugging)
                    Log.d(TAG, "Adding to the Queue the Tooltip with id ${params.id}!")

                tooltipsParamsQueue.add(params)
            }
        } else {
            if (appSpecifics.isDebugging)
                Log.d(TAG, "Queue is empty so directly show the Tooltip with id ${params.id}!")
            showTooltip(params)
        }
    }

    private fun isTooltipCurrentlyDisplayed(): Boolean {
        return currentTooltipId != 0
    }

    protected open fun canShowTooltip(): Boolean {
        return !isTooltipCurrentlyDisplayed()
    }

    private fun onTooltipClose(tooltip: Tooltip.TooltipView) {
        if (appSpecifics.isDebugging)
            Log.d(TAG, "Tooltip with id=${tooltip.tooltipId} was closed!")

        currentTooltipId = 0
        dequeue()
    }

    private fun showTooltip(params: TooltipParams) {
        if (appSpecifics.isDebugging)
            Log.d(TAG, "Showing Tooltip with id= ${params.id}!")

        // Set before the tooltip is built so that canShowTooltip already returns false while it
        // appears.
        currentTooltipId = params.id
        params.build()
                .withCallback(TooltipCallbackAdapter(
                        { tip: Tooltip.TooltipView, mainView: Boolean, outside: Boolean ->
                            onTooltipClose(tip)
                            // onTooltipClose has already run here, so the next queued tooltip may
                            // be shown before the caller's own close callback is called.
                            tooltipHelper.onTooltipClose(tip, mainView, outside)
                            params.callback?.onTooltipClose(tip, mainView, outside)
                        },
                        { tip: Tooltip.TooltipView ->
                            tooltipHelper.onTooltipFailed(tip)
                            params.callback?.onTooltipFailed(tip)
                        },
                        { tip: Tooltip.TooltipView ->
                            tooltipHelper.onTooltipShown(tip)
                            params.callback?.onTooltipShown(tip)
                        },
                        { tip: Tooltip.TooltipView ->
                            tooltipHelper.onTooltipHidden(tip)
                            params.callback?.onTooltipHidden(tip)
                        }
                ))
                .let { Tooltip.make(params.context, it.build()).show() }
    }

    protected fun dequeue() {
        if (appSpecifics.isDebugging)
            Log.d(TAG, "Trying to dequeue!")

        // The head is removed only when it can be shown; otherwise it stays queued until a later
        // close or dequeue call.
        if (tooltipsParamsQueue.isNotEmpty() && canShowTooltip())
            showTooltip(tooltipsParamsQueue.removeAt(0))
    }

    fun hideAllTooltips() {
        if (appSpecifics.isDebugging)
            Log.d(TAG, "Hide all Tooltips!")

        tooltipsParamsQueue.clear()
        tooltipHelper.hideAllTooltips()
        currentTooltipId = 0
    }

    fun hideTooltip(@IdRes id: Int) {
        tooltipHelper.hideTooltip(id)
        // This method does not call dequeue itself, so queued tooltips wait for a close callback
        // or a dequeue call.
        if (id == currentTooltipId) currentTooltipId = 0
        // removeAll drops every queued entry with this id; the log line is written only if at
        // least one was removed.
        if (tooltipsParamsQueue.removeAll { it.id == id } && appSpecifics.isDebugging)
            Log.d(TAG, "Hide Tooltip with id=${id}!")
    }

    protected fun hideCurrentlyDisplayedTooltip() {
        hideTooltip(currentTooltipId)
        currentTooltipId = 0
    }

    fun addTooltipToQueue(
            @IdRes id: Int,
            context: Context,
            build: () -> Tooltip.Builder,
            callback: Tooltip.Callback? = null) {
        if (appSpecifics.isDebugging)
            Log.d(TAG, "Trying to show Tooltip with id=${id}!")

        enqueue(TooltipParams(id, context, build, callback))
    }

    fun createTooltipBuilder(tooltipId: Int) = tooltipHelper.createTooltipBuilder(tooltipId)

    protected companion object {
        val TAG = BaseQueueTooltipsHelper::class.simpleName
    }

}
