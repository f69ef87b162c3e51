/*
 * Puts the subscriber name into the inherited textMap under subscriber_username and exposes an
 * optional typeface.
 */
package io.wondrous.sns.ui.views.lottie

import android.graphics.Typeface

class NewSubscriberMediaProperties(name: String, override val typeface: Typeface? = null) : MediaProperties() {
    init {
        val usernameKey = "subscriber_username"
        textMap[usernameKey] = name
    }
}
