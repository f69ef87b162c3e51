/*
 * Implements VerificationNavigator by handing the flow to VerificationWebActivity.
 * launchLivenessVerification starts that activity for a result, preload and onDestroy do nothing,
 * and each scan callback throws VerificationException with reason OTHER. The license and key
 * properties are stored but never read here.
 */
package com.selvetor.verification.web.navigation

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.selvetor.verification.exception.VerificationException
import com.selvetor.verification.model.VerificationFlowType
import com.selvetor.verification.navigation.FaceMapListener
import com.selvetor.verification.navigation.VerificationNavigator
import com.selvetor.verification.web.ui.VerificationWebActivity
import io.wondrous.sns.verification.VerificationManager
import javax.inject.Inject

class WebVerificationNavigator @Inject constructor() : VerificationNavigator {

    override var faceMapListener: FaceMapListener? = null
    override var licenseKey: String? = null
    override var licenseText: String? = null
    override var faceMapEncryptionKey: String? = null

    override fun preload(activity: Activity) = Unit

    override fun onDestroy() = Unit

    override fun onFaceMapResult(scanResult: String, idScanRequired: Boolean): Boolean {
        throw VerificationException(VerificationException.Reason.OTHER)
    }

    override fun onIdScanResult(scanResult: String): Boolean {
        throw VerificationException(VerificationException.Reason.OTHER)
    }

    override fun onFaceMapError(error: Throwable) {
        throw VerificationException(VerificationException.Reason.OTHER)
    }

    override fun launchLivenessVerification(
        activity: Activity,
        sessionToken: String,
        type: VerificationFlowType?,
        fragment: Fragment?
    ) {
        val intent =
            VerificationWebActivity.createIntent(
                activity,
                type ?: VerificationFlowType.BLOCKED_FOR_ACTION
            )
        // When a fragment is given, startActivityForResult returns Unit, which is non-null, so the
        // elvis runs only for a null fragment. In that case the result goes to the activity's
        // onActivityResult instead of the fragment's.
        fragment?.startActivityForResult(intent, VerificationManager.VERIFICATION_WEB_REQUEST_CODE)
            ?: activity.startActivityForResult(intent, VerificationManager.VERIFICATION_WEB_REQUEST_CODE)
    }
}
