package com.selvetor.verification.permission

import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * Whether the host lets the user verify for the verified badge from the given screen.
 */
interface VerificationPermission {

    fun allowBadgeVerification(activity: Activity): Boolean

    fun allowBadgeVerification(fragment: Fragment): Boolean
}
