/*
 * A single shared object that allows badge verification for any activity or fragment without
 * looking at either argument.
 */
package com.selvetor.verification.permission

import android.app.Activity
import androidx.fragment.app.Fragment

object VerificationDefaultPermission : VerificationPermission {
    override fun allowBadgeVerification(activity: Activity): Boolean {
        return true
    }

    override fun allowBadgeVerification(fragment: Fragment): Boolean {
        return true
    }
}
