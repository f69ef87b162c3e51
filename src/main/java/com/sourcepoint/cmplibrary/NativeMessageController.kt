package com.sourcepoint.cmplibrary

import com.sourcepoint.cmplibrary.model.ConsentAction

/**
 * Lets an app that draws a native consent message itself report the user's choice.
 */
interface NativeMessageController {
    fun sendConsent(consentAction: ConsentAction)

    fun showOptionNativeMessage()

    fun removeNativeView()
}
