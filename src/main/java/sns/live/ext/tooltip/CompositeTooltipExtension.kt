/*
 * Forwards tooltip calls to every extension the plugin registry holds for the given descriptor,
 * notifying each of shown tooltips and merging their request streams into one.
 */
package sns.live.ext.tooltip

import android.content.Context
import io.wondrous.sns.services.AndroidServiceLocator
import sns.plugins.SnsPluginExtensionDescriptor
import sns.plugins.SnsPluginRegistry
import io.reactivex.Observable

class CompositeTooltipExtension(
    context: Context,
    descriptor: SnsPluginExtensionDescriptor<out TooltipExtension>,
) : TooltipExtension() {

    /**
     * Looked up lazily, on the first tooltip call, not at construction.
     */
    private val extensions by lazy {
        AndroidServiceLocator.requireSnsLocator(context)
            .requireService(SnsPluginRegistry::class.java)
            .getExtensions(descriptor)
    }

    override fun onTooltipShown(id: String) {
        extensions.forEach { it.onTooltipShown(id) }
    }

    override fun tooltipRequest(): Observable<TooltipRequest> {
        // With no extensions registered, returns an empty stream instead of merging nothing.
        return extensions.map { it.tooltipRequest() }
            .takeIf { it.isNotEmpty() }
            ?.let { Observable.mergeArray(*it.toTypedArray()) }
            ?: Observable.empty()
    }
}
