/*
 * A dialog fragment that explains payday as a plain alert with a title, a message and an OK button
 * that only dismisses it. Its theme is injected in onAttach and exposed through snsTheme.
 */
package sns.live.subs.payday

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import io.wondrous.sns.android.app.SnsAlertDialogBuilder
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialDialogFragment
import javax.inject.Inject
import sns.common.ui.R
import sns.live.subs.component

internal class StreamerSubPaydayDialogFragment : SnsMaterialDialogFragment() {
    companion object {
        private const val TAG = "StreamerSubPaydayFragment"

        /**
         * Checking the tag first stops repeated taps from adding a second copy while one is
         * already attached to this FragmentManager.
         */
        fun showSingle(fm: FragmentManager) {
            if (fm.findFragmentByTag(TAG) == null) {
                StreamerSubPaydayDialogFragment().show(fm, TAG)
            }
        }
    }

    @Inject
    @JvmField
    var injectedTheme: SnsTheme? = null

    override val snsTheme: SnsTheme?
        get() = injectedTheme

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so injectedTheme is already set when the base
        // class's attach logic runs.
        component(this).paydayDialogComponent().create(this)
            .inject(this)

        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val themedContext = requireContext()
        val dialog = SnsAlertDialogBuilder.create(themedContext)
            .setTitle(sns.live.subs.R.string.sns_payday_modal_title)
            .setMessage(resources.getString(sns.live.subs.R.string.sns_payday_modal_message))
            .setPositiveButton(sns.common.ui.R.string.sns_btn_ok, null)
            .create()
        return dialog
    }
}
