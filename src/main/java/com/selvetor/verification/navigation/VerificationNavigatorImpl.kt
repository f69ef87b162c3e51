/*
 * Implements VerificationNavigator with settable configuration properties, but every operation,
 * from preload and launch through the face map and ID scan callbacks to onDestroy, throws
 * VerificationException with reason OTHER. A caller reaching any of these methods gets that
 * exception instead of a result.
 */
package com.selvetor.verification.navigation

import android.app.Activity
import androidx.fragment.app.Fragment
import com.selvetor.verification.exception.VerificationException
import com.selvetor.verification.model.VerificationFlowType

class VerificationNavigatorImpl : VerificationNavigator {

    /**
     * These are plain stored properties with no checks; they start null, and no method in this
     * class reads them.
     */
    override var licenseKey: String? = null
    override var licenseText: String? = null
    override var faceMapEncryptionKey: String? = null
    override var faceMapListener: FaceMapListener? = null

    override fun preload(activity: Activity) {
        throw VerificationException(VerificationException.Reason.OTHER)
    }

    override fun launchLivenessVerification(activity: Activity, sessionToken: String, type: VerificationFlowType?, fragment: Fragment?) {
        throw VerificationException(VerificationException.Reason.OTHER)
    }

    override fun onFaceMapResult(scanResult: String, idScanRequired: Boolean): Boolean {
        throw VerificationException(VerificationException.Reason.OTHER)
    }

    override fun onFaceMapError(error: Throwable) {
        throw VerificationException(VerificationException.Reason.OTHER)
    }

    override fun onIdScanResult(scanResult: String): Boolean {
        throw VerificationException(VerificationException.Reason.OTHER)
    }

    override fun onDestroy() {
        throw VerificationException(VerificationException.Reason.OTHER)
    }

    companion object {

        @JvmStatic
        fun instance(): VerificationNavigatorImpl {
            return VerificationNavigatorImpl()
        }

    }

}
