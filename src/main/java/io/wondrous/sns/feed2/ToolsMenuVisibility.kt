/*
 * Sealed base for tools-menu states; each subclass passes its visibility through the constructor.
 */
package io.wondrous.sns.feed2

sealed class ToolsMenuVisibility(val visibility: Boolean)
