package sns.live.economy

import sns.live.ext.tooltip.TooltipExtension
import sns.plugins.SnsPluginExtensionDescriptor

/**
 * Tooltips over the gift menu's recharge button, brought by plugins.
 */
abstract class GiftMenuTooltipExtension : TooltipExtension() {

    companion object {
        @JvmField
        val Descriptor = SnsPluginExtensionDescriptor(GiftMenuTooltipExtension::class.java)
    }
}
