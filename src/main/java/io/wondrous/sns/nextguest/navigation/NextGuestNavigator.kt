package io.wondrous.sns.nextguest.navigation

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import io.wondrous.sns.data.model.nextguest.NextGuestHostSettings

/**
 * Shows the dialogs of the Next Guest game.
 */
interface NextGuestNavigator {

    fun showBroadcasterNueDialog(context: Context, fragmentManager: FragmentManager)

    fun showEndGameDialog(context: Context, fragmentManager: FragmentManager)

    fun showGameSettingsDialog(fragmentManager: FragmentManager, gameSettings: NextGuestHostSettings)

    fun showLeaveGameConfirmationDialog(context: Context, fragmentManager: FragmentManager)

    fun showLeaveLineConfirmationDialog(context: Context, fragmentManager: FragmentManager)

    fun showWasParticipantDialog(context: Context, fragmentManager: FragmentManager)

    /** Dismisses every dialog of the game shown from [parent]'s fragment manager. */
    fun dismissDialogs(parent: Fragment)

    /** Dismisses the viewer's leave-line and leave-game confirmations. */
    fun dismissLeaveGameDialogs(parent: Fragment)
}
