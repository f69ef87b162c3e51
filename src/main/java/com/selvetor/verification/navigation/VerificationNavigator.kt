package com.selvetor.verification.navigation

import android.app.Activity
import androidx.fragment.app.Fragment
import com.selvetor.verification.model.VerificationFlowType

/**
 * Starts the liveness verification flow of a verification provider and passes its results on to
 * [faceMapListener]. The license and encryption keys come from the server's config.
 */
interface VerificationNavigator {

    var licenseKey: String?

    var licenseText: String?

    var faceMapEncryptionKey: String?

    var faceMapListener: FaceMapListener?

    /** Prepares the provider's SDK ahead of a verification, where it needs that. */
    fun preload(activity: Activity)

    /**
     * Starts a verification with the session token; its result comes back to [fragment]'s or
     * else [activity]'s onActivityResult.
     */
    fun launchLivenessVerification(activity: Activity, sessionToken: String, type: VerificationFlowType?, fragment: Fragment?)

    /**
     * Hands the server's answer to a face map back to the provider's flow; true when the
     * verification is complete.
     */
    fun onFaceMapResult(faceMapScanResult: String, idRequired: Boolean): Boolean

    fun onFaceMapError(error: Throwable)

    /** Hands the server's answer to an ID scan back to the provider's flow; true when complete. */
    fun onIdScanResult(idScanResult: String): Boolean

    fun onDestroy()
}
