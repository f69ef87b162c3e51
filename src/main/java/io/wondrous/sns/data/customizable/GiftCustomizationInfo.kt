/*
 * Customization detail holding only the text read from the JSON key text.
 */
package io.wondrous.sns.data.customizable

import com.google.gson.annotations.SerializedName

data class GiftCustomizationInfo(@SerializedName("text") val text: String)
