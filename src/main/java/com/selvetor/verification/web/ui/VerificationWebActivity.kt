/*
 * Runs the camera-permission gate in front of the web verification screen, then hosts the fragment
 * that does the verification. onCreate injects dependencies and applies the theme. It then either
 * asks for the camera permission or adds the web fragment straight away. The permission callback
 * and the return from system settings both check the permission again. If it is granted they add
 * the fragment; if not they show the denial dialog, so the loop ends only when the user grants the
 * permission or cancels. Callers go through start, which puts the flow type in an extra that
 * addWebFragment reads back later.
 */
package com.selvetor.verification.web.ui

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.meetme.util.android.PermissionUtils
import com.selvetor.verification.model.VerificationFlowType
import com.selvetor.verification.web.di.component

import io.wondrous.sns.theme.SnsTheme

import javax.inject.Inject

import sns.common.ui.R

import unnamed.FragmentReplacer2

class VerificationWebActivity : AppCompatActivity() {

    @Inject
    lateinit var snsTheme: SnsTheme

    companion object {
        private const val TAG = "VerificationWebActivity"
        private const val PERMISSIONS_WEB_VERIFICATION = Manifest.permission.CAMERA
        private const val REQUEST_CODE_PERMISSIONS = 501
        private const val REQUEST_CODE_SETTINGS = 502
        /**
         * Written by createIntent and read back in addWebFragment, where the cast needs the extra
         * to be present and to be a VerificationFlowType.
         */
        private const val EXTRA_VERIFICATION_FLOW_TYPE = "verification_flow_type"

        @JvmStatic
        fun createIntent(context: Context, verificationType: VerificationFlowType): Intent =
            Intent(context, VerificationWebActivity::class.java)
                .putExtra(EXTRA_VERIFICATION_FLOW_TYPE, verificationType)

        /**
         * Launched for a result, so the caller receives RESULT_CANCELED from this activity or the
         * result set by the hosted fragment.
         */
        @JvmStatic
        fun start(activity: Activity, verificationType: VerificationFlowType, requestCode: Int) {
            activity.startActivityForResult(createIntent(activity, verificationType), requestCode)
        }
    }

    private fun addWebFragment() {
        // The tag is VerificationWebFragment's own constant, so the fragment can be looked up
        // later by that tag.
        FragmentReplacer2
            .with(this)
            .host(this)
            .fragment(
                VerificationWebFragment.newInstance(
                    intent.getSerializableExtra(EXTRA_VERIFICATION_FLOW_TYPE)
                    as VerificationFlowType
                )
            )
            .tag(VerificationWebFragment.VERIFICATION_WEB_FRAGMENT_TAG)
            .into(android.R.id.content)
    }

    private fun showPermissionDeniedReason() {
        // The dialog cannot be dismissed with back or an outside tap, so the user must choose.
        // Settings comes back through onActivityResult with REQUEST_CODE_SETTINGS, where the
        // permission is checked again.
        AlertDialog.Builder(this)
            .setTitle("Verification Permissions")
            .setMessage("Camera permission is needed for Verification")
            .setPositiveButton("Settings") { _, _ ->
                startActivityForResult(PermissionUtils.getSettingsIntent(this), REQUEST_CODE_SETTINGS)
            }
            .setNegativeButton(R.string.sns_cancel) { _, _ ->
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            .setCancelable(false)
            .create()
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the return from the settings screen is handled here; every request code still
        // reaches super.
        if (requestCode == REQUEST_CODE_SETTINGS) {
            if (PermissionUtils.hasPermissions(this, PERMISSIONS_WEB_VERIFICATION)) {
                addWebFragment()
            } else {
                showPermissionDeniedReason()
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run first because snsTheme is a lateinit field filled by injection and read on the
        // next line. The theme is also applied before super.onCreate.
        component().inject(this)
        snsTheme.apply(this)
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()

        // Below API 23 permissions are granted at install time, so the fragment is added without a
        // runtime check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            !PermissionUtils.hasPermissions(this, PERMISSIONS_WEB_VERIFICATION)
        ) {
            requestPermissions(
                arrayOf(PERMISSIONS_WEB_VERIFICATION),
                REQUEST_CODE_PERMISSIONS
            )
        } else {
            addWebFragment()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // The permission is checked again through hasPermissions rather than by reading
            // grantResults.
            if (PermissionUtils.hasPermissions(this, PERMISSIONS_WEB_VERIFICATION)) {
                addWebFragment()
            } else {
                showPermissionDeniedReason()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
