/*
 * Estimates the size a texture frame was captured at. It composes the frame's transform matrix
 * with a vertical flip about the center. It then divides the buffer's width and height by the x
 * and y scale terms of the result.
 */
@file:JvmName("TexturesKt")

package com.meetme.broadcast.sources

import android.graphics.Matrix
import android.util.Size
import io.agora.base.VideoFrame
import io.agora.base.internal.video.RendererCommon

internal val VideoFrame.TextureBuffer.originalCaptureSize: Size
    get() {
        val width = this.width
        val height = this.height
        val transformMatrix = this.transformMatrix
        val matrix = Matrix().apply {
            preTranslate(0.5f, 0.5f)
            // flip vertically around the center
            preScale(1f, -1f)
            preTranslate(-0.5f, -0.5f)
        }
        val matrix2 = Matrix(transformMatrix)
        matrix2.preConcat(matrix)
        val convertedMatrix = RendererCommon.convertMatrixFromAndroidGraphicsMatrix(matrix2)

        // Adding 0.5 before toInt rounds to the nearest pixel, so a width of 640 with a scale of
        // 0.5 gives 1280.
        val captureWidth = (width * 1f / convertedMatrix[0] + 0.5f).toInt()
        val captureHeight = (height * 1f / convertedMatrix[5] + 0.5f).toInt()
        return Size(captureWidth, captureHeight)
    }
