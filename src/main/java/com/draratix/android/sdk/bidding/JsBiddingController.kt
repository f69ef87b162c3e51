/*
 * Sends bid loading and session-token requests to a JavaScript bidding controller through the JS
 * engine. Each call is built as a script string, with arguments escaped into single-quoted
 * literals, and its evaluated result is cast to the expected type.
 */
package com.draratix.android.sdk.bidding

import com.draratix.android.sdk.core.js.JsEngine

internal class JsBiddingController(private val jsEngine: JsEngine) : BiddingController {
    /**
     * Any non-Boolean result makes the cast throw ClassCastException.
     */
    override fun loadBid(placementName: String, bidResponseData: String) =
        jsEngine.evaluate(
            "HYPRBiddingController.loadBid('${placementName.escapeForJs()}', '${bidResponseData.escapeForJs()}');"
        ) as Boolean

    override fun getSessionToken(): String =
        jsEngine.evaluate("HYPRBiddingController.getSessionToken();") as String

    // Keeps the value inside a single-quoted JavaScript string literal
    private fun String.escapeForJs(): String =
        replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
            .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029")
}
