package com.selmemex.ats.callbacks

import com.selmemex.ats.model.SdkStatus

/**
 * Told each time the SDK's status changes.
 */
fun interface LRAtsManagerCallback {
    fun onSdkStatusChanged(status: SdkStatus)
}
