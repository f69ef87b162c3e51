/*
 * Adds a factory that builds CCPA storage from a Context and a reader that turns the stored
 * consent JSON into CCPAConsentInternal wrapped in Either.
 */
package com.sourcepoint.cmplibrary.data.local

import android.content.Context
import com.sourcepoint.cmplibrary.core.Either
import com.sourcepoint.cmplibrary.data.network.converter.fail
import com.sourcepoint.cmplibrary.data.network.model.toCCPAUserConsent
import com.sourcepoint.cmplibrary.model.exposed.CCPAConsentInternal
import com.sourcepoint.cmplibrary.model.toTreeMap
import com.sourcepoint.cmplibrary.util.check
import org.json.JSONObject

fun DataStorageCcpa.Companion.create(
    context: Context,
): DataStorageCcpa = DataStorageCcpaImpl(context)

fun DataStorageCcpa.getCCPAConsent(): Either<CCPAConsentInternal> = check {
    val localStorage = ccpaConsentResp

    // A null or blank stored response calls fail instead of being parsed.
    localStorage
        ?.takeIf { it.isNotBlank() }
        ?: fail("CCPAConsent is not saved in the the storage!!")

    // The stored uuid and applies flag are added to the consent built from the JSON map.
    JSONObject(localStorage).toTreeMap()
        .toCCPAUserConsent(ccpaConsentUuid, ccpaApplies)
}
