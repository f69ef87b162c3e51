package sns.live.chat

import sns.live.ext.tooltip.TooltipExtension
import sns.plugins.SnsPluginExtensionDescriptor

/**
 * Tooltips over the chat input's send (gift) button, brought by plugins.
 */
abstract class ChatInputTooltipExtension : TooltipExtension() {

    companion object {
        @JvmField
        val Descriptor = SnsPluginExtensionDescriptor(ChatInputTooltipExtension::class.java)
    }
}
