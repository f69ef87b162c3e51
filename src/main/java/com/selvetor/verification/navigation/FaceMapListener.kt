package com.selvetor.verification.navigation

import com.selvetor.verification.model.FaceMapScanResult
import com.selvetor.verification.model.IdScanResult

/**
 * Receives what a liveness verification produces: the face map of the scan, an ID scan when one
 * was asked for, or the error that ended it.
 */
interface FaceMapListener {

    fun onFaceMapGenerated(result: FaceMapScanResult)

    fun onFaceMapError(error: Throwable)

    fun onIdScanGenerated(idScanResult: IdScanResult)
}
