package com.sourcepoint.cmplibrary.util

import android.content.Context
import com.sourcepoint.cmplibrary.data.local.DataStorageCcpa
import com.sourcepoint.cmplibrary.data.local.DataStorageGdpr
import com.sourcepoint.cmplibrary.data.local.create
import com.sourcepoint.cmplibrary.data.local.getCCPAConsent
import com.sourcepoint.cmplibrary.data.local.getGDPRConsent
import com.sourcepoint.cmplibrary.model.exposed.SPCCPAConsent
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import com.sourcepoint.cmplibrary.model.exposed.SPGDPRConsent

/**
 * The consents stored on the device from earlier flows; a campaign without a stored consent is
 * left out.
 */
fun userConsents(context: Context): SPConsents = SPConsents(
    gdpr = DataStorageGdpr.create(context).getGDPRConsent().getOrNull()?.let { SPGDPRConsent(it) },
    ccpa = DataStorageCcpa.create(context).getCCPAConsent().getOrNull()?.let { SPCCPAConsent(it) }
)
