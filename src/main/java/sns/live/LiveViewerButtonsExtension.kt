package sns.live

import sns.plugins.SnsPluginExtension
import sns.plugins.SnsPluginExtensionDescriptor

/**
 * Buttons that plugins add to the live viewer's buttons.
 */
interface LiveViewerButtonsExtension : SnsPluginExtension {

    /** New buttons (with new fragments) each time the viewer's buttons are built. */
    fun createButtons(): List<LiveViewerButton>

    companion object {
        @JvmField
        val Descriptor = SnsPluginExtensionDescriptor(LiveViewerButtonsExtension::class.java)
    }
}
