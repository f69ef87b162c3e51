/*
 * Reports whether a package is installed by asking the PackageManager for its info.
 * NameNotFoundException means the package is not installed, and a null packageManager also yields
 * false.
 */
package io.wondrous.sns.util

import android.content.Context
import android.content.pm.PackageManager

import javax.inject.Inject

class AppResolver @Inject constructor(
    private val context: Context
) {
    companion object {
        val TAG = AppResolver::class.java.simpleName
    }

    private var NO_FLAGS = 0

    fun isAppInstalled(packageName: String): Boolean {
        try {
            context.packageManager?.let {
                it.getPackageInfo(packageName, NO_FLAGS)
                return true
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // The package is not installed
        }
        return false
    }
}
