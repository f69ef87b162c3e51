package sns.live.ext.tooltip

import sns.plugins.SnsPluginExtension
import io.reactivex.Observable

/**
 * Base class for [SnsPluginExtension]s that provide tooltips.
 */
abstract class TooltipExtension : SnsPluginExtension {

    /**
     * Called when the tooltip with the given [id] has been shown. Does nothing by default.
     */
    open fun onTooltipShown(id: String) = Unit

    /**
     * Stream of requests to show or hide tooltips.
     */
    abstract fun tooltipRequest(): Observable<TooltipRequest>
}
