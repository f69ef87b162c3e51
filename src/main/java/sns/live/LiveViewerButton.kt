package sns.live

import androidx.fragment.app.Fragment

/**
 * A named button fragment shown in the live viewer.
 */
data class LiveViewerButton(val name: String, val fragment: Fragment, val hideWhenBroadcasting: Boolean = false, val showWhenViewingBattle: Boolean = false)
