package com.sourcepoint.cmplibrary

import android.view.View
import com.sourcepoint.cmplibrary.core.nativemessage.MessageStructure
import com.sourcepoint.cmplibrary.model.ConsentAction
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import org.json.JSONObject

/**
 * The app's side of the consent flow: it shows and removes the message views the library gives
 * it, sees the user's actions, and hears the consents and errors.
 */
interface SpClient {
    fun onUIReady(view: View)

    fun onUIFinished(view: View)

    fun onAction(view: View, consentAction: ConsentAction): ConsentAction

    fun onConsentReady(consent: SPConsents)

    fun onError(error: Throwable)

    /** The flow is over; the consents are those known now. */
    fun onSpFinished(spConsents: SPConsents)

    fun onMessageReady(message: JSONObject)

    fun onNativeMessageReady(message: MessageStructure, messageController: NativeMessageController)

    fun onNoIntentActivitiesFound(url: String)
}
