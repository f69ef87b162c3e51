/*
 * Shows a fullscreen dialog that tells a viewer about the first gift, with a title built from a
 * gender pronoun and a rounded avatar. newInstance stores the gender and avatar URL as arguments.
 * ViewerFirstGiftModule reads them back into ViewerFirstGiftViewModel, and the view observes its
 * single-value streams. Injection in onAttach has to finish before the view is created, because
 * onViewCreated uses both view models. Creating the view turns cooldown criteria on and reports
 * the onboarding as closed to the shared LiveOnboardingViewModel; dismiss notifies that model and
 * turns cooldown off again.
 */
package io.wondrous.sns.liveonboarding.viewer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.data.model.liveonboarding.OnboardingType
import io.wondrous.sns.fragment.SnsDialogFragment
import io.wondrous.sns.liveonboarding.LiveOnboardingViewModel

import javax.inject.Inject

import sns.core.R
import sns.common.ui.R as snsCommonR

class ViewerFirstGiftDialog : SnsDialogFragment() {

    companion object {
        /**
         * Fragment result key that dismissByUser posts under; the bundle holds one entry,
         * DISMISS_BY_USER, and it is always true when sent.
         */
        const val RESULT = "RESULT_VIEWER_FIRST_GIFT"
        const val DISMISS_BY_USER = "DISMISS_BY_USER"

        const val ARG_GENDER = "ARG_GENDER"
        const val ARG_AVATAR_URL = "ARG_AVATAR_URL"

        @JvmStatic
        fun newInstance(gender: Gender?, avatarUrl: String?): ViewerFirstGiftDialog {
            val dialog = ViewerFirstGiftDialog()
            dialog.arguments = bundleOf(
                ARG_GENDER to (gender ?: Gender.UNKNOWN),
                ARG_AVATAR_URL to avatarUrl
            )
            return dialog
        }
    }

    @Inject
    lateinit var snsImageLoader: SnsImageLoader

    @Inject
    @ViewModel
    lateinit var liveOnboardingViewModel: LiveOnboardingViewModel

    @Inject
    @ViewModel
    lateinit var viewerFirstGiftViewModel: ViewerFirstGiftViewModel

    /**
     * The component fills the three lateinit fields here, before super.onAttach; touching any of
     * them before this point would throw.
     */
    override fun onAttach(context: Context) {
        fragmentComponent()
            .viewerFirstGiftComponent()
            .inject(this)
        super.onAttach(context)
    }

    override fun getTheme(): Int {
        return snsCommonR.style.SnsFullscreenDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.sns_live_onboarding_viewer_first_gift_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ImageView>(R.id.sns_live_onboarding_viewer_first_gift_close).setOnClickListener {
            dismissByUser()
        }
        view.findViewById<Button>(R.id.sns_live_onboarding_viewer_first_gift_got_it).setOnClickListener {
            dismissByUser()
        }

        val titleTextView = view.findViewById<TextView>(R.id.sns_live_onboarding_viewer_first_gift_title)
        val avatarImageView = view.findViewById<ImageView>(R.id.sns_live_onboarding_viewer_first_gift_avatar)

        // MALE maps to his, FEMALE to her, and every other value, including UNKNOWN, to their;
        // that pronoun string is then formatted into the title string.
        observe(viewerFirstGiftViewModel.gender) { gender ->
            val pronon = when (gender) {
                Gender.MALE -> R.string.sns_his
                Gender.FEMALE -> R.string.sns_her
                else -> R.string.sns_their
            }
            titleTextView.text = getString(
                R.string.sns_live_onboarding_interstitial_educating_title, getString(pronon)
            )
        }

        val avatarLoadingOptions = SnsImageLoader.Options.with()
            .rounded()
            .error(snsCommonR.drawable.sns_empty_avatar_round)
            .build()
        // An empty Option becomes null through orNull(), and the options built above give a
        // rounded image with the empty-avatar drawable as the error image.
        observe(viewerFirstGiftViewModel.avatarUrl) { avatarUrl ->
            snsImageLoader.loadVideoProfileAvatar(avatarUrl.orNull(), avatarImageView, avatarLoadingOptions)
        }

        // enable cooldown when the modal is really displayed
        viewerFirstGiftViewModel.enableCooldownCriteria(true)

        // The interstitial is reported closed as soon as the view exists, not when the dialog goes
        // away.
        liveOnboardingViewModel.onOnboardingClose(OnboardingType.VIEWER_INTERSTITIAL)
    }

    /**
     * Only the close icon and the got-it button call this, so listeners get the result for those
     * two taps alone; a direct dismiss() call posts no result.
     */
    private fun dismissByUser() {
        setFragmentResult(
            RESULT,
            bundleOf(
                DISMISS_BY_USER to true
            )
        )
        dismiss()
    }

    /**
     * Every route through this override first tells the shared view model that the viewer dialog
     * closed, then turns cooldown off, and only then dismisses the fragment.
     */
    override fun dismiss() {
        liveOnboardingViewModel.onViewerDialogClosed()
        // disable cooldown when the modal is dismissed
        viewerFirstGiftViewModel.enableCooldownCriteria(false)

        super.dismiss()
    }
}
