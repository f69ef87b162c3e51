package io.wondrous.sns.data.model.customizable

/**
 * How the sender may customise a gift; [textInfo] is set when a text can be added.
 */
data class CustomizableInfo(
    val textInfo: TextInfo?
) {
    /**
     * The text added to a gift may be at most [maxLength] characters.
     */
    data class TextInfo(
        val maxLength: Int
    )
}
