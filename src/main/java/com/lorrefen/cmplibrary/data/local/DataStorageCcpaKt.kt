package com.lorrefen.cmplibrary.data.local

import android.content.Context
import com.lorrefen.cmplibrary.core.Either
import com.lorrefen.cmplibrary.data.network.converter.fail
import com.lorrefen.cmplibrary.data.network.model.toCCPAUserConsent
import com.lorrefen.cmplibrary.model.exposed.CCPAConsentInternal
import com.lorrefen.cmplibrary.model.toTreeMap
import com.lorrefen.cmplibrary.util.check
import org.json.JSONObject

fun DataStorageCcpa.Companion.create(
    context: Context,
): DataStorageCcpa = DataStorageCcpaImpl(context)

/**
 * A blank or missing stored response goes through fail instead of reaching the JSON parser.
 */
fun DataStorageCcpa.getCCPAConsent(): Either<CCPAConsentInternal> = check {
    val localStorage = ccpaConsentResp

    // Null and blank strings both count as not saved.
    localStorage
        ?.takeIf { it.isNotBlank() }
        ?: fail("CCPAConsent is not saved in the the storage!!")

    // The stored UUID and applies flag are merged into the parsed consent.
    JSONObject(localStorage).toTreeMap()
        .toCCPAUserConsent(ccpaConsentUuid, ccpaApplies)
}
