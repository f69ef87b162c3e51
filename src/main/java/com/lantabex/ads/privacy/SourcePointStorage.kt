/*
 * Wraps the SourcePoint consent library for one activity. It builds a GDPR-only config from the
 * account id, property name and device language, and creates the library lazily with an inner
 * client that receives its callbacks. Consent is read once from stored user consents to seed a
 * BehaviorSubject. Each onSpFinished callback recomputes consent, pushes it to the subject and
 * then notifies the optional listener. Save, accept-all and reject-all actions set the interaction
 * flag in the shared prefs.
 */
package com.lantabex.ads.privacy

import android.app.Activity
import android.util.Log
import android.view.View
import com.sourcepoint.cmplibrary.NativeMessageController
import com.sourcepoint.cmplibrary.SpClient
import com.sourcepoint.cmplibrary.SpConsentLib
import com.sourcepoint.cmplibrary.core.nativemessage.MessageStructure
import com.sourcepoint.cmplibrary.creation.config
import com.sourcepoint.cmplibrary.creation.delegate.spConsentLibLazy
import com.sourcepoint.cmplibrary.exception.CampaignType
import com.sourcepoint.cmplibrary.model.ConsentAction
import com.sourcepoint.cmplibrary.model.MessageLanguage
import com.sourcepoint.cmplibrary.model.exposed.ActionType
import com.sourcepoint.cmplibrary.model.exposed.GDPRPurposeGrants
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import com.sourcepoint.cmplibrary.model.exposed.SpConfig
import com.sourcepoint.cmplibrary.util.userConsents
import java.util.Locale
import org.json.JSONObject
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable

internal class SourcePointStorage(
    private val tmgActivity: Activity,
    private val appAccountId: Int,
    private val appPropertyId: Int,
    private val appPropertyName: String,
    private val appPrivacyManagerId: String,
    private val gdprSharedPrefs: TmgGdprSharedPrefs
) {

    var spListener: SourcePointStorageListener? = null
    /**
     * Must stay declared before gdprConsentSubject, which reads it, because property initializers
     * run top to bottom.
     */
    var consentUtils: SPConsents = userConsents(tmgActivity)

    /**
     * Seeded with the stored consent so new subscribers get a value before any SourcePoint
     * callback arrives.
     */
    private val gdprConsentSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(isConsentGiven(consentUtils))

    /**
     * Uppercases the device language (for example "de" becomes "DE") and matches it against
     * MessageLanguage values; an unmatched language falls back to English.
     */
    private val language = run {
        MessageLanguage.values()
            .find { it.value == Locale.getDefault().language.uppercase(Locale.getDefault()) }
            ?: MessageLanguage.ENGLISH
    }

    /**
     * The unary plus registers GDPR as the only campaign in this config.
     */
    private val cmpConfig: SpConfig = config {
        setAccountId(appAccountId)
        setPropertyName(appPropertyName)
        setMessLanguage(language)
        setMessageTimeout(5000)
        +CampaignType.GDPR
    }

    /**
     * The library is created on first access, which binds the activity, client and config at that
     * moment; callers treat it as nullable.
     */
    val spConsentLib: SpConsentLib? by spConsentLibLazy {
        setActivity(tmgActivity)
        setSpClient(LocalClient())
        setSpConfig(cmpConfig)
    }

    // Consent counts as given only when there is at least one purpose grant and none of them is denied.
    private fun isConsentGiven(spConsents: SPConsents?): Boolean {
        val grants: Map<String, GDPRPurposeGrants>? = spConsents?.gdpr?.consent?.grants

        // A null consents object or a missing grants map yields false through the == true check;
        // for example, two grants with one denied also gives false.
        val consentGiven = grants?.isNotEmpty() == true && grants.values.all { it.granted }

        Log.d("SourcePoint", "user consent is $consentGiven")

        return consentGiven
    }

    fun getConsentObservable(): Observable<Boolean> {
        // hide() stops callers from casting the stream back to the subject and pushing values into
        // it.
        return gdprConsentSubject.hide()
    }

    fun loadPrivacyManager() {
        // Does nothing while the library is null.
        spConsentLib?.loadPrivacyManager(appPrivacyManagerId, CampaignType.GDPR)
    }

    interface SourcePointStorageListener {
        fun onSpFinished(consent: Boolean)
    }

    internal inner class LocalClient : SpClient {
        override fun onAction(view: View, consentAction: ConsentAction): ConsentAction {
            Log.d("SourcePoint", "onAction ${consentAction.actionType}")

            // Only these three action types set the flag; every action is returned unchanged.
            if (consentAction.actionType == ActionType.SAVE_AND_EXIT || consentAction.actionType == ActionType.ACCEPT_ALL || consentAction.actionType == ActionType.REJECT_ALL) {
                gdprSharedPrefs.lastSourcePointInteraction = true
            }

            return consentAction
        }

        override fun onConsentReady(consent: SPConsents) {
            Log.d("SourcePoint", "onConsentReady")
        }

        override fun onError(error: Throwable) {
            Log.d("SourcePoint", "onError $error")
        }

        override fun onSpFinished(spConsents: SPConsents) {
            Log.d("SourcePoint", "onSpFinished")
            Log.d("SourcePoint", "IABTCF_TCString is ${spConsents.gdpr?.consent?.tcData?.get("IABTCF_TCString")}")

            val consent = isConsentGiven(spConsents)

            // Emitting before calling the listener means subscribers already hold the new value
            // when the listener runs.
            gdprConsentSubject.onNext(consent)

            spListener?.onSpFinished(consent)
        }

        override fun onUIFinished(view: View) {
            // Showing and removing the consent view both go through the library and are skipped if
            // it is null.
            spConsentLib?.removeView(view)
        }

        override fun onUIReady(view: View) {
            Log.d("SourcePoint", "Consent screen should be shown")

            spConsentLib?.showView(view)
        }

        override fun onMessageReady(message: JSONObject) {}

        override fun onNativeMessageReady(message: MessageStructure, messageController: NativeMessageController) {}

        override fun onNoIntentActivitiesFound(url: String) {}
    }
}
