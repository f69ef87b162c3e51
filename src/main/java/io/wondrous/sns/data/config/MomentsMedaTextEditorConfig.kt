/*
 * Holds hex color strings, which default to an empty list.
 */
package io.wondrous.sns.data.config

data class MomentsMedaTextEditorConfig(
    val colorsInHex: List<String> = emptyList()
)
