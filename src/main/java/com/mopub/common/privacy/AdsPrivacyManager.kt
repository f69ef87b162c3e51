/*
 * Holds the app-wide privacy state for GDPR and CCPA and answers whether ad code may use personal
 * data. Callers set GDPR handling through configureGdpr and CCPA through updateCCPA. updateCCPA
 * also pushes the state into the MoPub personal information manager, or into MoPub's preferences
 * when that manager is null, and stores a four-character consent string in the default
 * SharedPreferences. Queries such as canShareUserData and networkPrivacyInfo combine the explicit
 * gdprApplies flag, an optional vendor consent provider, the CCPA consent object and a GDPR
 * consent object whose getters read MoPub live. The CCPA consent is restored from the stored
 * string when the object initializes, so without TmgAds.appContext it starts as required with no
 * sharing.
 */
package com.mopub.common.privacy

import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.core.content.edit
import com.mopub.common.MoPub
import com.mopub.common.SharedPreferencesHelper
import com.lantabex.ads.AdsLogging
import com.lantabex.ads.TmgAds
import com.lantabex.ads.privacy.AdsConsentPresenter
import com.lantabex.ads.privacy.CcpaOverrides
import com.lantabex.ads.privacy.NoOpAdsConsentPresenter
import com.lantabex.ads.privacy.NoOpVendorConsentProvider
import com.lantabex.ads.privacy.VendorConsentProvider
import com.lantabex.ads.utils.isClassAvailable

/**
 * Singleton responsible for managing privacy configurations for the app, particularly EU GDPR and
 * CCPA.
 *
 * Supports checking and updating consent for EU GDPR and CA CCPA.
 */
object AdsPrivacyManager {
    const val TAG: String = "com.lantabex.ads.privacy"
    /**
     * Opened on first use, which only happens in updateCCPA when MoPub's personal information
     * manager is null.
     */
    private val mopubConsentPrefs: SharedPreferences by lazy { SharedPreferencesHelper.getSharedPreferences(TmgAds.appContext, "com.mopub.privacy") }

    /**
     * Flag that determines if GDPR is applied. A null value means the app is relying on mopub's GDPR
     * sdk to determine when this is necessary.
     */
    @JvmStatic
    var gdprApplies: Boolean? = null
        private set

    /**
     * The presenter for the managed ad platform collection privacy consent experience.
     */
    @JvmStatic
    var adsConsentPresenter: AdsConsentPresenter = NoOpAdsConsentPresenter
        private set

    /**
     * Stays the no-op provider until configureGdpr supplies another; hasVendorConsentProvider
     * compares against this default.
     */
    private var vendorConsentProvider: VendorConsentProvider = NoOpVendorConsentProvider


    @JvmStatic
    var consentCcpa: CcpaConsent = CcpaConsent.fromPrefs()
        private set

    @JvmStatic
    var consentGdpr: Consent = MopubGdprConsent()
        private set

    /**
     * Builds a PrivacyInfo from MoPub state: when GDPR consent is required, consent counts only
     * for an explicit yes; when it is not required, consent is reported as given.
     */
    private fun mopubConsent(): PrivacyInfo {
        val personalInformationManager = MoPub.getPersonalInformationManager()

        val isGdprConsentRequired = isGdprConsentRequired()
        val isConsented = if (isGdprConsentRequired)
            // A null manager makes this comparison false, so required consent with no manager
            // reads as not consented.
            personalInformationManager?.getPersonalInfoConsentStatus() === ConsentStatus.EXPLICIT_YES
        else
            true

        // Only logs; the same PrivacyInfo is returned either way.
        if(personalInformationManager == null) {
            if(isGdprConsentRequired)
                AdsLogging.logd("gdpr is required but mopub consent is unknown because personalInfoManager is null")
            else
                AdsLogging.logd("it could not be determined whether gdpr consent is required because the " +
                        "mopub personal information manager is null")
        }
        return PrivacyInfo(isGdprConsentRequired, isConsented)
    }

    /**
     * Configures whether GDPR applies and which consent presenter and vendor consent provider are used.
     *
     * @param gdprApplies           the GDPR flag does this region apply GDPR tracking?
     * @param adsConsentPresenter   if there is a custom Ads Consent Presenter it can be provided here
     * @param vendorConsentProvider if there is a vendor consent provider it can be provided here
     */
    @JvmStatic
    @JvmOverloads
    fun configureGdpr(gdprApplies: Boolean,
                      adsConsentPresenter: AdsConsentPresenter = NoOpAdsConsentPresenter,
                      vendorConsentProvider: VendorConsentProvider = NoOpVendorConsentProvider) {
        // These assignments leave consentCcpa and MoPub state untouched and only affect later
        // queries.
        this.gdprApplies = gdprApplies
        this.adsConsentPresenter = adsConsentPresenter
        this.vendorConsentProvider = vendorConsentProvider
    }

    /**
     * @return true if a AdsConsentPresenter has been set up for the SDK, false otherwise.
     */
    @JvmStatic
    fun hasConsentPresenter(): Boolean {
        // The default is detected only by comparing against the no-op object, so passing
        // NoOpAdsConsentPresenter explicitly counts as having no presenter.
        return adsConsentPresenter != NoOpAdsConsentPresenter
    }

    @JvmStatic
    fun hasVendorConsentProvider(): Boolean {
        return vendorConsentProvider != NoOpVendorConsentProvider
    }

    /**
     * @return true if consent is required under either CCPA or GDPR.
     */
    @JvmStatic
    fun isConsentRequired(): Boolean = consentCcpa.isRequired || consentGdpr.isRequired

    @JvmStatic
    fun isGdprConsentRequired(): Boolean = gdprApplies ?: consentGdpr.isRequired

    @JvmStatic
    fun canShareUserData(vararg vendorIds : Int): Boolean {
        // With GDPR explicitly on and a real vendor provider, the provider alone decides and CCPA
        // is ignored. Otherwise CCPA must allow sharing and GDPR must be explicitly off or allow
        // sharing; e.g. with gdprApplies null, CCPA allowing and MoPub reporting no GDPR, the
        // result is true.
        return if (gdprApplies == true && hasVendorConsentProvider()) {
            vendorConsentProvider.hasVendorConsent(*vendorIds)
        } else {
            consentCcpa.canShareUserData &&
                    (
                            gdprApplies == false
                                    || consentGdpr.canShareUserData
                            )
        }
    }

    /**
     * @return a [PrivacyInfo] containing the GDPR status and vendor consent status for the
     * provided vendor ID using the configured [VendorConsentProvider].
     * If no provider has been configured, the consent state known to MoPub is returned.
     */
    @JvmStatic
    fun networkPrivacyInfo(id: Int): PrivacyInfo =
            if (hasVendorConsentProvider())
                /**
                 * An unset gdprApplies is reported as applying when a vendor provider answers.
                 */
                PrivacyInfo(gdprApplies ?: true, vendorConsentProvider.hasVendorConsent(id))
            else mopubConsent()

    @JvmStatic
    fun updateCCPA(ccpaApplies: Boolean, explicitNoticeGiven: Boolean, optedOut: Boolean) {
        // Mutable copies so the override block below can replace individual values.
        var _ccpaApplies = ccpaApplies
        var _explicitNoticeGiven = explicitNoticeGiven
        var _optedOut = optedOut
        // When the internalMenu is present, allow overriding these settings otherwise disregard
        if (isClassAvailable("com.lantabex.ads.internal.tools.TmgAdsInternalMenu")) {
            // Each override replaces the argument only when it is non-null, so a partial override
            // keeps the other arguments.
            _ccpaApplies = CcpaOverrides.applies ?: _ccpaApplies
            _explicitNoticeGiven = CcpaOverrides.explicitNoticeGiven ?: _explicitNoticeGiven
            _optedOut = CcpaOverrides.optedOut ?: _optedOut
        }
        // Sharing is allowed when CCPA does not apply, or when notice was given and the user did
        // not opt out; e.g. applies, notice given, opted out gives false.
        val canShareUserData = _ccpaApplies.not() || (_explicitNoticeGiven && _optedOut.not())

        consentCcpa = CcpaConsent(_ccpaApplies, canShareUserData)

        // MoPub state is only touched when CCPA applies; otherwise the existing MoPub consent is
        // left as it is.
        if(_ccpaApplies) {
            val personalInformationManager = MoPub.getPersonalInformationManager()
            when(personalInformationManager) {
                null -> {
                    AdsLogging.logd("MoPub personal info manager is not yet initialized; setting values " +
                            "in SharedPreferences.", TAG)
                    // Without a manager, the state goes straight into MoPub's preferences: status
                    // UNKNOWN when sharing is allowed, EXPLICIT_NO otherwise, and GDPR forced in
                    // that same no-sharing case.
                    mopubConsentPrefs.edit {
                        putString("info/consent_status", if(_explicitNoticeGiven && _optedOut.not()) ConsentStatus.UNKNOWN.name else ConsentStatus.EXPLICIT_NO.name)
                        putBoolean("info/force_gdpr_applies", _explicitNoticeGiven.not() || _optedOut)
                    }
                }
                else -> {
                    when {
                        // No notice or an opt-out revokes consent and forces GDPR handling, the
                        // same condition that makes canShareUserData false above.
                        _explicitNoticeGiven.not() || _optedOut -> {
                            personalInformationManager.revokeConsent()
                            personalInformationManager.forceGdprApplies()
                        }
                        else -> {
                            // Otherwise consent is reset to UNKNOWN, the GDPR flags are cleared
                            // only when consentData is a PersonalInfoData, and a sync is
                            // requested.
                            personalInformationManager.attemptStateTransition(ConsentStatus.UNKNOWN,
                                    ConsentChangeReason.REACQUIRE_BY_SERVER.reason);
                            (personalInformationManager.consentData as? PersonalInfoData)?.apply {
                                setGdprApplies(false)
                                setForceGdprApplies(false)
                            }
                            personalInformationManager.requestSync()
                        }
                    }
                }
            }
        }

        // The consent string is written even when CCPA does not apply; with no context nothing is
        // stored and only a log line is emitted.
        TmgAds.appContext?.let {
            val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(it)
            val consentString = CcpaConsent.toConsentString(_ccpaApplies, _explicitNoticeGiven, _optedOut)
            val storedConsentString = sharedPrefs
                    .getString(CcpaConsent.PREFS_CONSENT_STRING_KEY, null)
            // Writes only on change, comparing against the primary key alone, so the alternate key
            // is rewritten only when the primary value differs.
            if (consentString != storedConsentString) {
                AdsLogging.logd("updating CCPA consent string from \"$storedConsentString\" to \"$consentString\".")
                sharedPrefs.edit { putString(CcpaConsent.PREFS_CONSENT_STRING_KEY, consentString) }
                sharedPrefs.edit { putString(CcpaConsent.PREFS_CONSENT_STRING_KEY_ALT, consentString) }
            }
        } ?: AdsLogging.logd("skipping CCPA privacy string initialization, application context is null. " +
                "TmgAds.onAppCreate needs to be called first", TAG)
    }

    /**
     * Common shape for GDPR and CCPA consent so isConsentRequired can treat both alike.
     */
    interface Consent {
        val isRequired: Boolean
        val canShareUserData: Boolean
    }

    class MopubGdprConsent : Consent {

        /**
         * Each read first syncs the stored subject-to-GDPR value, then treats an unknown MoPub
         * answer, including a null manager, as required.
         */
        override val isRequired: Boolean
            get() {
                setSubjectToGdpr()
                return MoPub.getPersonalInformationManager()?.gdprApplies() != false
            }

        /**
         * Reading isRequired here triggers another setSubjectToGdpr sync.
         */
        override val canShareUserData: Boolean
            get() = !isRequired || MoPub.canCollectPersonalInformation()

        companion object {
            const val SUBJECT_TO_GDPR_UNKNOWN = "-1"
            const val SUBJECT_TO_GDPR_ENABLED = "1"
            const val SUBJECT_TO_GDPR_DISABLED = "0"

            private const val GDPR_SPEC_PRESENT = "IABConsent_CMPPresent"
            private const val CONSENT_STRING = "IABConsent_ConsentString"
            private const val SUBJECT_TO_GDPR = "IABConsent_SubjectToGDPR"
            // Last value written to preferences in this process; starts null, so the first sync
            // always writes.
            private var subjectToGdpr: String? = null

            // Maps MoPub's three-state answer to the string codes above, with a null manager
            // giving the unknown code.
            private fun fetchSubjectToGdpr(): String {
                val info = MoPub.getPersonalInformationManager()
                val result = info?.gdprApplies()
                return when(result) {
                    true -> SUBJECT_TO_GDPR_ENABLED
                    false -> SUBJECT_TO_GDPR_DISABLED
                    null -> SUBJECT_TO_GDPR_UNKNOWN
                }
            }

            @JvmStatic
            fun getSubjectToGdpr(): String? {
                // Returns the unknown code when nothing has been stored yet.
                return PreferenceManager.getDefaultSharedPreferences(
                        TmgAds.appContext).getString(SUBJECT_TO_GDPR, SUBJECT_TO_GDPR_UNKNOWN)
            }

            @JvmStatic
            fun setGdprSpecPresent() {
                PreferenceManager.getDefaultSharedPreferences(TmgAds.appContext).edit {
                    putBoolean(GDPR_SPEC_PRESENT, true)
                }
            }

            @JvmStatic
            fun setSubjectToGdpr() {
                // Preferences are written only when MoPub's answer differs from the cached value,
                // so repeated reads of isRequired do not rewrite them.
                if(subjectToGdpr != fetchSubjectToGdpr()) {
                    AdsLogging.logd("changing $SUBJECT_TO_GDPR value from $subjectToGdpr to ${fetchSubjectToGdpr()}", TAG)
                    subjectToGdpr = fetchSubjectToGdpr()

                    setGdprSpecPresent()
                    PreferenceManager.getDefaultSharedPreferences(
                            TmgAds.appContext).edit {
                        putString(SUBJECT_TO_GDPR, subjectToGdpr)
                        // Only the enabled state writes the consent string entry; other states
                        // leave any earlier value in place.
                        if(subjectToGdpr == SUBJECT_TO_GDPR_ENABLED) {
                            putString(CONSENT_STRING, "0")
                        }
                    }
                }
            }
        }
    }

    /**
     * Class responsible for encapsulating CCPA consent: whether it [isRequired] and whether
     * the user data [canShareUserData].
     */
    class CcpaConsent(override val isRequired: Boolean, override val canShareUserData: Boolean) : Consent {

        companion object {

            /**
             * These characters fill fixed positions in the string built by toConsentString and
             * parsed by fromPrefs.
             */
            private const val CONSENT_STRING_VERSION = '1'
            private const val EXPLICIT_NOTICE_GIVEN_CHAR = 'Y'
            private const val EXPLICIT_NOTICE_NOT_GIVEN_CHAR = 'N'
            private const val OPTED_OUT_CHAR = 'Y'
            private const val NOT_OPTED_OUT_CHAR = 'N'
            private const val CCPA_NOT_APPLICABLE_CHAR = '-'
            private const val LSPA_ACTIVE = 'Y'
            const val PREFS_CONSENT_STRING_KEY = "US_PRIVACY"
            // The consent string is also stored under this alternate key.
            const val PREFS_CONSENT_STRING_KEY_ALT = "IABUSPrivacy_String"

            /**
             * Builds four characters: the version, then the notice, opt-out and LSPA characters
             * when CCPA applies, or three dashes otherwise; e.g. applies with notice and no
             * opt-out gives "1YNY", not applying gives "1---".
             */
            fun toConsentString(ccpaApplies: Boolean, explicitNoticeGiven: Boolean, optedOut: Boolean): String {
                val sb = StringBuilder()
                sb.append(CONSENT_STRING_VERSION)
                when(ccpaApplies) {
                    // not subject to CCPA at all
                    false -> {
                        sb.append(CCPA_NOT_APPLICABLE_CHAR)
                        sb.append(CCPA_NOT_APPLICABLE_CHAR)
                        sb.append(CCPA_NOT_APPLICABLE_CHAR)
                    }
                    // subject to CCPA
                    true -> {
                        // populate subject to CCPA side
                        sb.append( if(explicitNoticeGiven) EXPLICIT_NOTICE_GIVEN_CHAR else
                            EXPLICIT_NOTICE_NOT_GIVEN_CHAR)
                        sb.append( if (optedOut) OPTED_OUT_CHAR else NOT_OPTED_OUT_CHAR)
                        sb.append(LSPA_ACTIVE)
                    }
                }

                return sb.toString()
            }

            /**
             * Reads back the string written by updateCCPA: index 1 holds the notice character and
             * index 2 the opt-out character.
             */
            fun fromPrefs(): CcpaConsent {
                val context = TmgAds.appContext
                if(context == null) {
                    // Cannot restore CCPA consent from context
                    AdsLogging.logd("cannot retrieve CCPA consent string from prefs because TmgAds.onAppCreate has not been called, using default values. {isRequired = true, canShareUserData = false}", TAG)
                    return CcpaConsent(true, false)
                }

                val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(
                        TmgAds.appContext)
                val consentString = sharedPrefs.getString(CcpaConsent.PREFS_CONSENT_STRING_KEY, null)
                // A missing string compares null with the dash and so counts as required; only a
                // dash at index 1 means not required.
                val hasConsentString = consentString?.get(1) != CCPA_NOT_APPLICABLE_CHAR
                // For example "1YNY" gives required with sharing, "1YYY" required without sharing,
                // and a missing string required without sharing.
                val canShareUserData = hasConsentString.not() || (consentString != null && consentString[1] == EXPLICIT_NOTICE_GIVEN_CHAR && consentString[2] != OPTED_OUT_CHAR)
                AdsLogging.logd("CCPA consent restored from consent string stored in preferences. {consentString = $consentString, isRequired = $hasConsentString, canShareUserData = $canShareUserData}",
                            TAG)
                return CcpaConsent(hasConsentString, canShareUserData)
            }
        }
        /**
         * Derived assuming notice was given and taking opt-out as the inverse of sharing; e.g.
         * required with sharing gives "1YNY", not required gives "1---".
         */
        var consentString: String = toConsentString(isRequired, true, canShareUserData.not())
    }
}
