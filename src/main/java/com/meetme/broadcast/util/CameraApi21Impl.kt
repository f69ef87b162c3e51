package com.meetme.broadcast.util

import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager

/**
 * Camera availability through the camera2 API (Android 5.0, API 21, and later).
 */
object CameraApi21Impl {

    /** True when the device has at least one camera. */
    @JvmStatic
    fun hasCamera(context: Context): Boolean = cameraIds(context).isNotEmpty()

    /** True when the device has a camera that faces the user. */
    @JvmStatic
    fun hasFrontCamera(context: Context): Boolean {
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as? CameraManager ?: return false
        return cameraIds(context).any { id ->
            try {
                manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING) ==
                    CameraCharacteristics.LENS_FACING_FRONT
            } catch (e: CameraAccessException) {
                false
            } catch (e: IllegalArgumentException) {
                false
            }
        }
    }

    private fun cameraIds(context: Context): Array<String> {
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as? CameraManager ?: return emptyArray()
        return try {
            manager.cameraIdList
        } catch (e: CameraAccessException) {
            emptyArray()
        }
    }
}
