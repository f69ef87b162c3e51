/*
 * Runs a verification flow on behalf of a screen. Calling init binds the manager to an activity
 * and, optionally, a fragment, subscribes to the view model's LiveData, and registers the manager
 * as the navigator's face-map listener. startVerificationFlow records the flow type and opens the
 * terms screen, and launchLivenessVerification fetches a session token and hands it to the
 * navigator. Scan outcomes come back through the FaceMapListener callbacks, which call the view
 * model to validate them; its LiveData results then reach the listener, further validation, or an
 * error dialog. init must run first: the launch methods do nothing while activity is null, and
 * launchLivenessVerification throws without a lifecycle owner.
 */
package io.wondrous.sns.verification

import android.content.Intent
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.meetme.util.android.SimpleDialogFragment
import com.meetme.util.androidx.lifecycle.doOnDestroy
import com.meetme.util.androidx.lifecycle.observe
import com.meetme.util.androidx.lifecycle.observeOnce
import com.selvetor.verification.appinfo.VerificationAppInfo
import com.selvetor.verification.exception.VerificationException
import com.selvetor.verification.model.FaceMapScanResult
import com.selvetor.verification.model.IdScanResult
import com.selvetor.verification.model.VerificationFlowType
import com.selvetor.verification.navigation.FaceMapListener
import com.selvetor.verification.navigation.VerificationNavigator
import com.selvetor.verification.response.VerificationResponse
import io.wondrous.sns.verification.terms.VerificationTermsActivity
import javax.inject.Inject
import sns.verification.ui.R
import androidx.activity.result.ActivityResultLauncher
import unnamed.BundleHelper

/**
 * The navigator runs the scans and the view model talks to the backend. The app info is read only
 * for its isDebugging flag, which gates every log call here.
 */
class VerificationManager @Inject constructor(
    private val navigator: VerificationNavigator,
    private val viewModel: VerificationViewModel,
    private val appInfo: VerificationAppInfo
) : FaceMapListener {
    companion object {
        /**
         * Passed to startActivityForResult by startVerificationFlow(type), so the calling screen
         * can match the result from the terms screen.
         */
        const val VERIFICATION_REQUEST_CODE = 111
        const val VERIFICATION_PERMISSION_REQUEST_CODE =  112
        const val VERIFICATION_WEB_REQUEST_CODE = 113
        const val EXTRA_VERIFICATION_RESULT = "extra_verification_result"
        /**
         * Registry key for this manager's saved-state provider. It holds a bundle keyed by
         * VERIFICATION_TYPE_SAVED_STATE_KEY.
         */
        private const val VERIFICATION_SAVED_STATE_PROVIDER_KEY = "VERIFICATION_SAVED_STATE_PROVIDER_KEY"
        private const val VERIFICATION_TYPE_SAVED_STATE_KEY = "VERIFICATION_TYPE_SAVED_STATE_KEY"

        private const val TAG = "TmgVerification"
    }

    /**
     * Non-null only after init(Fragment, ...). When set, the terms screen result and error dialogs
     * go through the fragment instead of the activity.
     */
    private var fragment: Fragment? = null
    private var activity: FragmentActivity? = null
    private var listener: VerificationListener? = null
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * Set by either startVerificationFlow or by restoreSavedState. Both scan callbacks require it,
     * and it is not cleared by onDestroy.
     */
    private var type : VerificationFlowType? = null

    /**
     * The fragment is stored before delegating and also serves as the lifecycle owner.
     * requireActivity throws if the fragment is not attached yet.
     */
    fun init(fragment: Fragment, listener: VerificationListener) {
        this.fragment = fragment
        @Suppress("NAME_SHADOWING")
        val activity = fragment.requireActivity()
        init(activity, fragment, listener)
    }

    fun init(activity: FragmentActivity, lifecycleOwner: LifecycleOwner, listener: VerificationListener) {
        this.activity = activity
        this.listener = listener
        this.lifecycleOwner = lifecycleOwner
        // Drops every screen reference when the owner is destroyed, so later LiveData or navigator
        // callbacks find null fields and skip their work.
        lifecycleOwner.lifecycle.doOnDestroy {
            onDestroy()
        }

        // Face and ID scan results and scan errors come back through the override methods below.
        navigator.faceMapListener = this

        viewModel.run {
            // Each config emission pushes the key and license values into the navigator before
            // preload, so a scan starts with current settings.
            verificationConfig.observe(lifecycleOwner) {
                navigator.apply {
                    faceMapEncryptionKey = it.faceMapEncryptionKey
                    licenseText = it.licenseText
                    licenseKey = it.licenseKey
                    preload(activity)
                }
            }
            livenessTokenValidated.observe(lifecycleOwner, Observer {
                onVerification(it)
            })
            error.observe(lifecycleOwner, Observer {
                onVerificationError(it)
            })
            // Qualified so it reads the manager's nullable listener, which is null after
            // onDestroy, in which case nothing is notified.
            sessionTokenValidated.observe(lifecycleOwner) { this@VerificationManager.listener?.onSuccessfulVerification() }
            idResult.observe(lifecycleOwner) { onIdVerification(it) }
        }
        // Restore runs before contribute so a type saved by a destroyed instance is read back.
        // Unregistering first lets init run again on the same activity, because the registry
        // rejects a key that is already registered.
        restoreSavedState(activity)
        contributeToSavedState(activity)
    }

    /**
     * Prefers the fragment so its onActivityResult receives the result. It falls back to the
     * activity when there is no fragment.
     */
    fun startVerificationFlow(type: VerificationFlowType) {
        this.type = type
        activity?.also {
            val intent = VerificationTermsActivity.createIntent(it, type)
            fragment?.startActivityForResult(intent, VERIFICATION_REQUEST_CODE)
                ?: it.startActivityForResult(intent, VERIFICATION_REQUEST_CODE)
        }
    }

    /**
     * When you're using launchers
     * */

    fun startVerificationFlow(type: VerificationFlowType?, resultsLauncher: ActivityResultLauncher<Intent>) {
        // Accepts a null type. A scan result then reaches the callbacks with no type and ends in
        // the "Unknown Verification Flow Type" error dialog.
        this.type = type
        activity?.also {
            val intent = VerificationTermsActivity.createIntent(it, type)
            resultsLauncher.launch(intent)
        }
    }

    fun launchLivenessVerification() {
        // Throws IllegalArgumentException before init or after onDestroy. observeOnce takes only
        // the first token emission.
        requireNotNull(lifecycleOwner) { "LifecycleOwner not set" }.also { lifecycleOwner ->
            viewModel.requestSessionToken()
                .observeOnce(lifecycleOwner, { sessionToken ->
                    if (sessionToken.isSuccess) {
                        // If the screen was destroyed while the token was pending, activity is
                        // null and no scan starts.
                        activity?.also {
                            navigator.launchLivenessVerification(
                                activity = it,
                                sessionToken = sessionToken.data!!,
                                type = type,
                                fragment = fragment
                            )
                        }
                    } else {
                        // A failed token request goes through the same error path as scan errors,
                        // including the auto-retry check.
                        onVerificationError(sessionToken.error!!)
                    }
                })
        }
    }


    /**
     * Releases the navigator first, then clears the screen references. type is kept.
     */
    fun onDestroy() {
        navigator.onDestroy()
        fragment = null
        activity = null
        listener = null
        lifecycleOwner = null
    }

    /**
     * onFaceMapResult returns a nullable Boolean, and the token is validated only when that value
     * is true and no ID scan is required. For example, true with idScanRequired set gives null, so
     * validation waits for onIdVerification.
     */
    private fun onVerification(response: VerificationResponse) {
        if (appInfo.isDebugging) {
            Log.v(TAG, "verification complete. response = $response")
        }

        navigator.onFaceMapResult(
            faceMapScanResult = response.scanResult,
            idRequired = response.idScanRequired
        )
            ?.takeIf { it && !response.idScanRequired }
            ?.also {
                viewModel.validateLivenessToken(response.token)
            }
    }

    /**
     * For the ID step, a true navigator result alone is enough to validate the token. False or
     * null does nothing.
     */
    private fun onIdVerification(response: VerificationResponse) {
        if (appInfo.isDebugging) {
            Log.v(TAG, "ID verification complete. response = $response")
        }

        navigator.onIdScanResult(
            idScanResult = response.scanResult
        )?.takeIf { it }?.also {
            viewModel.validateLivenessToken(response.token)
        }
    }

    /**
     * Every error is shown as a dialog except one case: an auto-retryable VerificationException
     * whose reason is SDK_INITIALIZATION_FAILED. That case silently relaunches liveness on the UI
     * thread, and the relaunch is skipped if the activity is gone.
     */
    private fun onVerificationError(error: Throwable) {
        if (appInfo.isDebugging) {
            Log.e(TAG, "Unable to verify facemap", error)
        }

        if (error is VerificationException && error.canAutoRetry) {
            when (error.reason) {
                VerificationException.Reason.SDK_INITIALIZATION_FAILED -> {
                    activity?.runOnUiThread {
                        launchLivenessVerification()
                    }
                }
                else -> generateErrorDialog(error)
            }
        } else {
            generateErrorDialog(error)
        }
    }

    private fun generateErrorDialog(error: Throwable) {
        // A missing face-scan status returns here, so the navigator is not told and no dialog
        // appears.
        if (error is VerificationException
                && error.reason == VerificationException.Reason.FACE_SCAN_RESULT_STATUS_MISSING) {
            return
        }

        // The navigator is told about the error before the dialog is built, even when no fragment
        // manager is available.
        navigator.onFaceMapError(error)

        val attemptErrorDialogTag = "VerificationManagerErrorDialogTag"
        // The fragment's child manager comes first. The value is null only after onDestroy, and in
        // that case no dialog is shown.
        val attemptFragmentManager = fragment?.childFragmentManager ?: activity?.supportFragmentManager

        if (attemptFragmentManager != null) {
            val builder = SimpleDialogFragment.Builder()
            if (error is VerificationException) {
                when (error.reason) {
                    // These three reasons show a specific message with only an OK button. Every
                    // other error also offers a try-again option.
                    VerificationException.Reason.ID_SCAN_REVIEW_REQUIRED -> {
                        builder.setMessage(R.string.sns_verification_failed_id_review)
                        builder.setNegativeButton(sns.common.ui.R.string.sns_btn_ok)
                    }
                    VerificationException.Reason.DUPLICATES_FAILURE -> {
                        builder.setMessage(R.string.sns_verification_failed_duplicates)
                        builder.setNegativeButton(sns.common.ui.R.string.sns_btn_ok)
                    }
                    VerificationException.Reason.ENROLLED_MATCH_FAILURE -> {
                        builder.setMessage(R.string.sns_verification_failed_match)
                        builder.setNegativeButton(sns.common.ui.R.string.sns_btn_ok)
                    }
                    else -> {
                        builder.setMessage(R.string.sns_verification_failed)
                        builder.setPositiveButton(sns.common.ui.R.string.sns_try_again)
                        builder.setNegativeButton(sns.common.ui.R.string.sns_cancel)
                    }
                }
            } else {
                builder.setMessage(R.string.sns_verification_failed)
                builder.setPositiveButton(sns.common.ui.R.string.sns_try_again)
                builder.setNegativeButton(sns.common.ui.R.string.sns_cancel)
            }
            try {
                // The fixed tag and the try-again id go to the dialog helper. Any exception it
                // throws is caught and only logged in debug builds.
                builder.showNowIfMissing(
                    attemptFragmentManager,
                    attemptErrorDialogTag,
                    R.id.sns_verification_failed_try_again
                )
            } catch (e: Exception) {
                if (appInfo.isDebugging) {
                    Log.e(TAG, "Could NOT show SimpleDialogFragment.", e)
                }
            }
        }
    }

    // region FACEMAP
    override fun onFaceMapGenerated(result: FaceMapScanResult) {
        // Without a type, an IllegalStateException is raised. That exception is not a
        // VerificationException, so it ends in the generic try-again dialog.
        type?.let {
            viewModel.validateLiveness(result, it)
        } ?: run {
            onVerificationError(IllegalStateException("Unknown Verification Flow Type"))
        }
    }

    /**
     * Scan errors share the handling of backend errors.
     */
    override fun onFaceMapError(error: Throwable) {
        onVerificationError(error)
    }

    override fun onIdScanGenerated(idScanResult: IdScanResult) {
        type?.let {
            viewModel.validateIdScan(idScanResult, it)
        } ?: run {
            onVerificationError(IllegalStateException("Unknown Verification Flow Type"))
        }
    }
    // endregion FACEMAP

    // region SavedState
    private fun contributeToSavedState(activity: FragmentActivity) {
        activity.savedStateRegistry.run {
            unregisterSavedStateProvider(VERIFICATION_SAVED_STATE_PROVIDER_KEY)
            registerSavedStateProvider(VERIFICATION_SAVED_STATE_PROVIDER_KEY) {
                // Saves the enum ordinal, or -1 when no type is set. For example, ordinal 2 is
                // saved as 2.
                BundleHelper.createIntBundle(VERIFICATION_TYPE_SAVED_STATE_KEY, type?.ordinal  ?: -1)
            }
        }
    }

    private fun restoreSavedState(activity: FragmentActivity) {
        activity.savedStateRegistry.run {
            // The restored bundle can be consumed only once, and later calls return null.
            if (isRestored) {
                consumeRestoredStateForKey(VERIFICATION_SAVED_STATE_PROVIDER_KEY)
                    ?.let {
                        with (it.getInt(VERIFICATION_TYPE_SAVED_STATE_KEY, -1)) {
                            // -1 leaves the current type unchanged. The ordinal indexes values(),
                            // so the enum order must stay the same between saving and restoring.
                            if (this >= 0) {
                                type = VerificationFlowType.values()[this]
                            }
                        }
                    }
            }
        }
    }
    // end region SavedState
}
