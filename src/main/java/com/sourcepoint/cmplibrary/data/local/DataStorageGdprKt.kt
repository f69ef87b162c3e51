/*
 * Adds a factory that builds GDPR storage from a Context and a reader that turns the stored
 * consent JSON into GDPRConsentInternal wrapped in Either.
 */
package com.sourcepoint.cmplibrary.data.local

import android.content.Context
import com.sourcepoint.cmplibrary.core.Either
import com.sourcepoint.cmplibrary.data.network.converter.fail
import com.sourcepoint.cmplibrary.data.network.model.toGDPRUserConsent
import com.sourcepoint.cmplibrary.model.exposed.GDPRConsentInternal
import com.sourcepoint.cmplibrary.model.toTreeMap
import com.sourcepoint.cmplibrary.util.check
import org.json.JSONObject

fun DataStorageGdpr.Companion.create(
    context: Context,
): DataStorageGdpr = DataStorageGdprImpl(context)

fun DataStorageGdpr.getGDPRConsent(): Either<GDPRConsentInternal> = check {
    val localStorage = gdprConsentResp

    // A null or blank stored response calls fail instead of being parsed.
    localStorage
        ?.takeIf { it.isNotBlank() }
        ?: fail("GDPRConsent is not saved in the the storage!!")

    // The stored uuid and applies flag are added to the consent built from the JSON map.
    JSONObject(localStorage).toTreeMap()
        .toGDPRUserConsent(gdprConsentUuid, gdprApplies)
}
