/*
 * Shows a full-screen dialog with content guidelines and reports whether the user accepted them,
 * both as a fragment result and through the older target-fragment delivery. The accept button is
 * enabled only when the terms checkbox is checked and the FaceUnity AI processor download has
 * finished. The view model's load results drive a progress bar and gate that button, and a failed
 * load closes the dialog as cancelled. The back press, the close button and a load failure all go
 * through notifyResult, which publishes the result and then dismisses. didAccept reads the result
 * bundle on the receiving side.
 */
package io.wondrous.sns.contentguidelines

import android.app.Activity
import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import com.meetme.util.android.FragmentUtils
import com.meetme.util.androidx.lifecycle.observe

import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.rx.filterValue
import io.wondrous.sns.di.Injector
import io.wondrous.sns.feed2.FaceUnityAILoadViewModel
import io.wondrous.sns.theme.SnsFeatureTheme
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.internal.SnsApplyThemeOverlay
import io.wondrous.sns.theme.material.SnsMaterialDialogFragment
import io.wondrous.sns.theme.material.SnsMaterialTheme
import io.wondrous.sns.util.Truss
import io.wondrous.sns.util.extensions.setProgress
import io.wondrous.sns.util.loader.DownloadProgress
import io.wondrous.sns.util.navigation.NavigationController

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import sns.core.R

import unnamed.BundleHelper
import unnamed.ConfigValues
import unnamed.DimensionUtils
import com.squareup.phrase.Phrase
import androidx.activity.ComponentDialog
import unnamed.ToastHelper
import io.reactivex.schedulers.Schedulers

class ContentGuidelinesFragment : SnsMaterialDialogFragment() {

    companion object {
        /**
         * Saved in onSaveInstanceState and read in onViewStateRestored, so the target-fragment
         * request code survives recreation.
         */
        @Deprecated("Replace with Result listener")
        private const val STATE_REQUEST_CODE = "ContentGuidelinesFragment:requestCode"

        /**
         * Listeners register under REQUEST_KEY, and the bundle holds RESULT_OK or RESULT_CANCELED
         * under RESULT_KEY, which didAccept reads.
         */
        const val REQUEST_KEY = "ContentGuidelinesFragment:resultRequest"
        const val RESULT_KEY = "result"

        @JvmStatic
        fun newInstance(guideLinesUrl: String, tosUrl: String?): ContentGuidelinesFragment {
            return ContentGuidelinesFragment().apply {
                arguments = Bundle().apply {
                    putString("ContentGuidelinesActivity.EXTRA_TOS_URL", tosUrl)
                    putString("ContentGuidelinesActivity.EXTRA_GUIDELINES_URL", guideLinesUrl)
                }
            }
        }

        @JvmStatic
        fun getCooldownDurationString(resources: Resources, durationInSeconds: Long): String {
            val hours = TimeUnit.SECONDS.toHours(durationInSeconds).toInt()
            val minutes = TimeUnit.SECONDS.toMinutes(durationInSeconds).toInt()

            return when {
                hours > 0 -> resources.getQuantityString(R.plurals.sns_guidelines_hours, hours, hours)
                minutes > 0 -> resources.getQuantityString(R.plurals.sns_guidelines_minutes, minutes, minutes)
                else -> resources.getString(sns.common.ui.R.string.sns_duration_less_than_minute)
            }
        }

        private fun createTheme(): SnsTheme = SnsFeatureTheme(
            R.attr.snsContentGuidelinesTheme,
            R.style.Sns_Guidelines,
            true
        ).let { SnsMaterialTheme(it, false) }.let(::SnsApplyThemeOverlay)
    }

    @Inject lateinit var navigatorFactory: NavigationController.Factory
    @Inject lateinit var snsProfileRepository: SnsProfileRepository
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    override val snsTheme: SnsTheme = createTheme()

    lateinit var navigator: NavigationController

    /**
     * Created lazily with the injected factory, so it must not be read before injection in
     * onCreate.
     */
    private val faceUnityAILoadViewModel by viewModels<FaceUnityAILoadViewModel> { viewModelFactory }

    /**
     * Starts false and is set only by load results, so the accept button stays disabled until a
     * completed download is reported.
     */
    private var faceUnityReady: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before navigatorFactory is used on the next line and before the lazy view model
        // is read.
        Injector.get(context).inject(this)
        navigator = navigatorFactory.create(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back press is routed to notifyResult instead of the default cancel, so the caller
        // receives RESULT_CANCELED before the dialog is dismissed.
        return object : ComponentDialog(requireContext(), theme) {
            override fun onBackPressed() {
                notifyResult(Activity.RESULT_CANCELED)
            }
        }.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.sns_content_guidelines, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_REQUEST_CODE, targetRequestCode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Allow content to display below status bar
        if (isTranslucentStatusBar()) {
            // Adds the status bar height to the existing top padding each time the view is
            // created.
            view.setPadding(
                    view.paddingLeft,
                    view.paddingTop + DimensionUtils.getStatusBarHeight(resources),
                    view.paddingRight,
                    view.paddingBottom
            )
        }

        // A missing age is treated as 18, so only a known age below 18 selects the underage
        // wording.
        snsProfileRepository.getCurrentProfile().filterValue()
            .subscribeOn(Schedulers.io())
            .map { it.age ?: 18 }
            .observe(viewLifecycleOwner) { age ->
                view.findViewById<TextView>(R.id.sns_guidelines_minors_row).text =
                        if (age < 18) getString(R.string.sns_guidelines_item_4_underage)
                        else getString(R.string.sns_guidelines_item_4)
            }

        view.findViewById<ImageButton>(R.id.sns_guidelines_close_btn).setOnClickListener {
            // Goes through the dialog's overridden onBackPressed, which ends in notifyResult with
            // RESULT_CANCELED.
            dialog?.onBackPressed()
        }

        val acceptButton = view.findViewById<Button>(R.id.sns_guidelines_accept_btn).apply {
            setOnClickListener {
                // Stores acceptance before notifying, so the next time the dialog opens the
                // checkbox starts checked.
                ConfigValues.putBoolean(requireContext(), "ContentGuidelinesActivity.KEY_HAS_ACCEPTED", true)
                notifyResult(Activity.RESULT_OK)
            }
        }

        val acceptTermsCheckBox = view.findViewById<CheckBox>(R.id.sns_guidelines_terms_cb).apply {
            // The listener is attached before isChecked is set, so restoring the stored value also
            // recomputes the button state. faceUnityReady is still false at that point, so the
            // button stays disabled.
            setOnCheckedChangeListener { _, isChecked ->
                acceptButton.isEnabled = isChecked && faceUnityReady
            }
            isChecked = ConfigValues.getBoolean(requireContext(), "ContentGuidelinesActivity.KEY_HAS_ACCEPTED", false)
        }

        view.findViewById<TextView>(R.id.sns_guidelines_terms).apply {
            movementMethod = LinkMovementMethod.getInstance()

            // This local shadows the fragment's arguments and throws if the fragment was not built
            // with newInstance's bundle.
            val arguments = requireNotNull(arguments)
            val guides = Truss()
                .pushSpan(URLSpan(arguments.getString("ContentGuidelinesActivity.EXTRA_GUIDELINES_URL")))
                .append(getString(R.string.sns_guidelines_code_of_conduct))
                .popSpan().build()
            val tos = Truss()
                .pushSpan(URLSpan(arguments.getString("ContentGuidelinesActivity.EXTRA_TOS_URL")))
                .append(getString(R.string.sns_guidelines_terms_of_service))
                .popSpan().build()
            // Phrase fills the tos and guidelines placeholders with the span-carrying texts.
            // LinkMovementMethod, set above, makes those links clickable.
            text = Phrase.from(context, R.string.sns_guidelines_terms)
                .put("tos", tos)
                .put("guidelines", guides)
                .format()
        }

        val progressIndicator = view.findViewById<ProgressBar>(R.id.sns_guidelines_download_progress)
        val progressHint = view.findViewById<View>(R.id.sns_guidelines_progress_hint)

        faceUnityAILoadViewModel.faceUnityEnabled.observe(viewLifecycleOwner) {
            // Every emission from faceUnityEnabled starts a prefetch. Its progress and outcome
            // arrive through faceUnityLoadResult below.
            faceUnityAILoadViewModel.prefetchFaceAIProcessors()
        }

        faceUnityAILoadViewModel.faceUnityLoadResult.observe(viewLifecycleOwner) { result ->
            if (result.isFailure) {
                ToastHelper.showToast(requireContext(), sns.common.ui.R.string.sns_error_unknown_check_connection)
                // The default result is RESULT_CANCELED, so a failed load toasts and closes the
                // dialog as cancelled.
                notifyResult()
            } else {
                val progress = result.data
                val isComplete = progress.isComplete

                if (isComplete) {
                    acceptButton.visibility = View.VISIBLE
                    progressIndicator.visibility = View.GONE
                    progressHint.visibility = View.GONE
                } else {
                    // INVISIBLE keeps the button's space in the layout, so nothing shifts when it
                    // reappears after completion.
                    acceptButton.visibility = View.INVISIBLE
                    progressIndicator.visibility = View.VISIBLE
                    progressHint.visibility = View.VISIBLE
                }

                // Update the progress bar while the download is running
                if (progress is DownloadProgress.InProgress) {
                    progressIndicator.setProgress(
                        progress.percentage * 100,
                        0,
                        100,
                        true
                    )
                }

                // Recomputes the same condition the checkbox listener uses, so either change can
                // enable the button, but only when both conditions hold.
                faceUnityReady = isComplete
                acceptButton.isEnabled =
                    acceptTermsCheckBox.isChecked &&
                            faceUnityReady
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        if (savedInstanceState != null) {
            // Restores the saved request code, falling back to the current one if the key is
            // absent.
            setTargetFragment(targetFragment, savedInstanceState.getInt(STATE_REQUEST_CODE, targetRequestCode))
        }
    }

    /**
     * If there is no dialog window and no activity window, the flags are null and the status bar
     * is treated as translucent, so padding is added.
     */
    private fun isTranslucentStatusBar(): Boolean = when (val flags = (dialog?.window ?: activity?.window)?.attributes?.flags) {
        null -> true
        else -> flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS != 0
    }

    /**
     * Order matters: the fragment result is published first, then the legacy target delivery, then
     * the dismissal. The state-loss variant lets it dismiss even after the state has been saved.
     */
    private fun notifyResult(result: Int = Activity.RESULT_CANCELED) {
        setFragmentResult(
            REQUEST_KEY,
            BundleHelper.createIntBundle(RESULT_KEY, result)
        )
        FragmentUtils.deliverResult(this, result, null)
        dismissAllowingStateLoss()
    }

    /**
     * Delegates to navigator, which exists only after onCreate has run.
     */
    fun startBroadcasting() {
        navigator.startBroadcasting()
    }
}

/**
 * A missing key counts as cancelled, so only an explicit RESULT_OK means accepted.
 */
fun Bundle.didAccept() = when (getInt(ContentGuidelinesFragment.RESULT_KEY, Activity.RESULT_CANCELED)) {
    Activity.RESULT_OK -> true
    else               -> false
}
