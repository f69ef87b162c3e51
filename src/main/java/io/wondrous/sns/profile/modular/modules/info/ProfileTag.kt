package io.wondrous.sns.profile.modular.modules.info

import android.content.Context

/**
 * Holds a profile tag's text, resolved from one resource, several resources or a literal, in that
 * priority.
 */
data class ProfileTag(
    private val textId: Int = 0,
    val iconResId: Int = 0,
    private val textIds: List<Int>? = null,
    private val text: String? = null,
    val categoryResId: Int
) {
    /**
     * This is outside the constructor, so it is excluded from equals, hashCode and copy.
     */
    private var cachedValues: List<String>? = null

    private fun resolveValues(context: Context): List<String> = when {
        textId != 0 -> listOf(context.getString(textId))
        textIds != null -> textIds.mapTo(ArrayList<String>(textIds?.size ?: 10)) { context.getString(it) }
        text != null -> listOf(text)
        else -> listOf("")
    }

    /**
     * The first resolved list is cached, so later calls ignore the context passed in, even if its
     * locale changed.
     */
    fun getValues(context: Context): List<String> = cachedValues ?: resolveValues(context).also {
        cachedValues = it
    }
}
