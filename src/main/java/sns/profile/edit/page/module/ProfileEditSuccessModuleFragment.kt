/*
 * Shows a success layout and then advances the profile-edit flow on its own after CLOSE_DELAY_MS,
 * which is 1500 ms. On resume, it turns off the loading state and hides the next button and the
 * close button. It then posts a delayed flowContinue to a handler. onDestroyView and onPause clear
 * every pending handler callback, so the continuation only fires if the fragment stays resumed for
 * the full delay. Each later resume starts a fresh 1500 ms wait.
 */
package sns.profile.edit.page.module

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Inject
import sns.androidx.fragment.instantiate
import sns.profile.edit.page.R

/**
 * A success page that continues the flow after a short delay.
 */
internal class ProfileEditSuccessModuleFragment @Inject constructor(
    override val snsTheme: SnsTheme
) : ProfileModuleFragment() {

    private val handler = Handler()

    override val triggerName: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.sns_profile_edit_success_fragment, container, false)
    }

    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)

        super.onDestroyView()
    }

    override fun onPause() {
        // Drops the pending delayed flowContinue; onResume schedules it again.
        handler.removeCallbacksAndMessages(null)

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // When the fragment is not visible, none of the navigation controls are changed and no
        // continuation is scheduled.
        if (isVisible) {
            // hide the navigation and continue the flow after a delay
            val callback = requireCallback()
            callback.navView.showLoading(false)
            callback.navView.nextButton.visibility = View.GONE

            callback.showCloseButton(false)
            handler.postDelayed({
                requireCallback().flowContinue()
            }, CLOSE_DELAY_MS)
        }
    }

    companion object {
        fun instantiate(context: Context, fm: FragmentManager): ProfileEditSuccessModuleFragment {
            return instantiate(fm, context, ProfileEditSuccessModuleFragment::class, null)
        }

        private const val CLOSE_DELAY_MS = 1500L
    }

}
