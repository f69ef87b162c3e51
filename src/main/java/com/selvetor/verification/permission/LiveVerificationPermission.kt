/*
 * Denies badge verification for every activity and fragment, the opposite of
 * VerificationDefaultPermission.
 */
package com.selvetor.verification.permission

import android.app.Activity
import androidx.fragment.app.Fragment

class LiveVerificationPermission : VerificationPermission {
    override fun allowBadgeVerification(activity: Activity): Boolean = false
    override fun allowBadgeVerification(fragment: Fragment): Boolean = false
}
