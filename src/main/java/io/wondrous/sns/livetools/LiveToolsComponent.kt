package io.wondrous.sns.livetools

/**
 * Field injection target of the live tools sheet, reached from the SnsLiveComponent.
 */
interface LiveToolsComponent {

    fun inject(fragment: LiveToolsDialogFragment)
}
