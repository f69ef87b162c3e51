/*
 * Carries two flags: whether GDPR applies, and whether consent was given.
 */
package com.mopub.common.privacy

data class PrivacyInfo(val gdprRequired: Boolean, val consentGiven: Boolean)
