/*
 * Holds the dialog's legal text data; construction throws IllegalArgumentException unless gravity
 * has a vertical component.
 */
package io.wondrous.sns.liveonboarding.nue.data

import android.view.Gravity

data class LegalInfo(
    val appName: String,
    val gravity: Int,
    val privacyUrl: String?,
    val tosUrl: String?
) {
    init {
        require(Gravity.isVertical(gravity)) { "Legal gravity should be TOP or BOTTOM" }
    }
}
