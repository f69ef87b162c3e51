/*
 * Shows the photo-verification badge intro as a dialog and runs the verification flow from it.
 * Dependencies are injected in onAttach; onViewCreated then hands this fragment to
 * VerificationManager as both host and listener, wires the close and verify buttons, and observes
 * three view-model streams. Screen data makes the view visible, with the profile photo when one
 * can be loaded. A confirmation stream opens a follow-up dialog, and a dismiss stream closes this
 * one. Activity results from each verification step come back through onActivityResult, which
 * starts the next step or passes success to the view model, and onDestroy releases the manager and
 * clears the reverify flag.
 */
package io.wondrous.sns.verification.photo

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.selvetor.di.viewmodel.ViewModel
import com.selvetor.verification.model.VerificationFlowType
import com.selvetor.verification.model.VerificationResult
import com.selvetor.verification.model.VerificationSuccessResult
import com.selvetor.verification.permission.VerificationPermission
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialDialogFragment
import io.wondrous.sns.util.DateUtils
import io.wondrous.sns.verification.VerificationListener
import io.wondrous.sns.verification.VerificationManager
import io.wondrous.sns.verification.component
import sns.verification.ui.R
import unnamed.hasFragmentWithTag
import java.util.Date
import javax.inject.Inject
import javax.inject.Named

class PhotoVerificationIntroDialogFragment
    : SnsMaterialDialogFragment(), VerificationListener {

    @Inject
    internal lateinit var args: PhotoVerificationIntroDialogArgs

    @Inject
    internal lateinit var lastSeenTracker: PhotoVerificationBadgeIntroLastSeenTracker

    @Inject
    internal lateinit var reverifyPreference: PhotoVerificationBadgeShowReverifyPreference

    @Inject
    internal lateinit var verificationManager: VerificationManager

    @Inject
    @Named("photoBadgeIntro")
    @JvmField
    internal var injectedTheme: SnsTheme? = null

    @Inject
    internal lateinit var verificationPermission: VerificationPermission

    @set:Inject
    internal var imageLoader: SnsImageLoader? = null

    @ViewModel
    @Inject
    internal lateinit var viewModel: PhotoVerificationIntroViewModel

    override val snsTheme: SnsTheme?
        get() = injectedTheme

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so fields such as injectedTheme, which backs
        // snsTheme, are already set when the base class's attach logic runs.
        component().photoVerification().inject(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // A transparent window background leaves only the inflated layout's own background
            // visible.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    // Each known request code acts only on RESULT_OK; any other result for those codes is dropped
    // and is not passed to super. A verification result leads to liveness, a permission grant
    // starts the photo-badge flow, and a web result is parsed for success.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == VerificationManager.VERIFICATION_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                verificationManager.launchLivenessVerification()
            }
        } else if (requestCode == VerificationManager.VERIFICATION_PERMISSION_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                verificationManager.startVerificationFlow(VerificationFlowType.FOR_PHOTO_BADGE)
            }
        } else if (requestCode == VerificationManager.VERIFICATION_WEB_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                val result = data?.let {
                    // From API 33 the typed getParcelableExtra is used, and older versions use the
                    // untyped overload. Null data or a missing extra gives null, which fails the
                    // success check, so nothing happens.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getParcelableExtra("extra_verification_result", VerificationResult::class.java)
                    } else {
                        it.getParcelableExtra<VerificationResult>("extra_verification_result")
                    }
                }
                if (result is VerificationSuccessResult) {
                    onSuccessfulVerification(result)
                }
            }
        } else if (requestCode == R.id.sns_verification_failed_try_again) {
            if (resultCode == Activity.RESULT_OK) {
                verificationManager.launchLivenessVerification()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.sns_photo_verification_badge_intro_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before the verify button can be used; passing this as the listener routes
        // onSuccessfulVerification back here.
        verificationManager.init(this, this)
        // The reverify preference chooses between the reverify and first-time header and message.
        // onDestroy resets it to false, so the reverify wording appears only for the dialog open
        // when it was set.
        val reverification = reverifyPreference.get()
        view.findViewById<TextView>(R.id.sns_photo_verification_intro_header).setText(if (reverification) R.string.sns_photo_verification_intro_reverify_header else R.string.sns_photo_verification_app_verified)
        view.findViewById<TextView>(R.id.sns_photo_verification_badge_intro_message).setText(if (reverification) R.string.sns_photo_verification_intro_reverify_message else R.string.sns_photo_verification_intro_message)
        view.findViewById<ImageView>(R.id.sns_photo_verification_intro_button_close).setOnClickListener { viewModel.dismiss() }
        view.findViewById<Button>(R.id.sns_photo_verification_badge_intro_btn_verify).setOnClickListener {
            // The flow starts only when allowBadgeVerification returns true. The
            // permission-request branch in onActivityResult starts the same flow after a
            // RESULT_OK.
            if (verificationPermission.allowBadgeVerification(this)) {
                verificationManager.startVerificationFlow(VerificationFlowType.FOR_PHOTO_BADGE)
            }
        }
        // The intro is recorded as seen only when the caller asked for tracking.
        if (args.shouldTrack) {
            lastSeenTracker.markSeen()
        }
        val headGraphic = view.findViewById<View>(R.id.sns_photo_verification_intro_head_graphic)
        val profilePhoto = view.findViewById<ImageView>(R.id.sns_photo_verification_intro_profile_photo)
        LiveDataUtils.observe(viewModel.screenData, viewLifecycleOwner) {
            // With no image loader or no photo URL, the view is shown with the default head
            // graphic.
            if (imageLoader == null || it.profilePhotoUrl == null) {
                // Screen is ready from UI-standpoint, show it
                view.isVisible = true
                return@observe
            }
            val options = SnsImageLoader.Options.NONE.buildUpon().build()
            imageLoader?.loadImage(it.profilePhotoUrl, profilePhoto, options)
            // The graphic is made invisible rather than gone, so it keeps its space in the layout
            // while the photo takes its place.
            headGraphic.isInvisible = true
            profilePhoto.isVisible = true
            view.isVisible = true
        }
        LiveDataUtils.observe(viewModel.showConfirmationDialog, viewLifecycleOwner) { showExpiryDate ->
            // No expiry date means no days count is passed to the confirmation dialog
            val expDays = showExpiryDate.orNull()?.let { expiresAt ->
                DateUtils.getDaysDifference(Date(expiresAt), Date()) + 1
            }
            // The confirmation dialog goes on the activity's fragment manager, so it does not
            // depend on this dialog, which the view model dismisses right after success.
            PhotoVerificationConfirmationDialogFragment.show(
                requireActivity().supportFragmentManager,
                PhotoVerificationConfirmationDialogArgs(expDays)
            )
        }
        LiveDataUtils.observe(viewModel.dismiss, viewLifecycleOwner) { dismiss() }
    }

    override fun onSuccessfulVerification() = onSuccessfulVerification(VerificationSuccessResult())

    @Deprecated("Should be removed, VerificationManager handles errors")
    override fun onVerificationError(e: Throwable) = super.onVerificationError(e)

    override fun onDestroy() {
        // The manager is released before the reverify flag is cleared and the base class tears
        // down.
        verificationManager.onDestroy()
        reverifyPreference.set(false)
        super.onDestroy()
    }

    private fun onSuccessfulVerification(result: VerificationSuccessResult) {
        viewModel.onSuccessfulVerification(result)
    }

    companion object {
        const val DIALOG_TAG = "dialog:photoverification:intro"
        const val ARG_DIALOG_CONTEXT = "dialog:photoverification:context"

        @JvmStatic
        fun show(fragmentManager: FragmentManager, args: PhotoVerificationIntroDialogArgs) {
            // The tag check prevents a second intro dialog from stacking on one that is already
            // added.
            if (!fragmentManager.hasFragmentWithTag(DIALOG_TAG)) {
                PhotoVerificationIntroDialogFragment().apply {
                    arguments = bundleOf(
                        ARG_DIALOG_CONTEXT to args
                    )
                }.show(fragmentManager, DIALOG_TAG)
            }
        }
    }
}
