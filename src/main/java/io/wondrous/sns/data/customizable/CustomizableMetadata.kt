/*
 * Holds a gift's customization block, which is nullable and may be absent.
 */
package io.wondrous.sns.data.customizable

import com.google.gson.annotations.SerializedName

data class CustomizableMetadata(
    @SerializedName("customization")
    val customization: GiftCustomizationInfo?
)
