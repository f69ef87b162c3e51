package com.lorrefen.cmplibrary.util

import android.content.Context
import com.lorrefen.cmplibrary.data.local.DataStorageCcpa
import com.lorrefen.cmplibrary.data.local.DataStorageGdpr
import com.lorrefen.cmplibrary.data.local.create
import com.lorrefen.cmplibrary.data.local.getCCPAConsent
import com.lorrefen.cmplibrary.data.local.getGDPRConsent
import com.lorrefen.cmplibrary.model.exposed.SPCCPAConsent
import com.lorrefen.cmplibrary.model.exposed.SPConsents
import com.lorrefen.cmplibrary.model.exposed.SPGDPRConsent

/**
 * The consents stored on the device from earlier flows; a campaign without a stored consent is
 * left out.
 */
fun userConsents(context: Context): SPConsents = SPConsents(
    gdpr = DataStorageGdpr.create(context).getGDPRConsent().getOrNull()?.let { SPGDPRConsent(it) },
    ccpa = DataStorageCcpa.create(context).getCCPAConsent().getOrNull()?.let { SPCCPAConsent(it) }
)
