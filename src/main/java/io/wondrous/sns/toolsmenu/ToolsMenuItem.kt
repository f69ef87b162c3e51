/*
 * Sealed root of all tools menu entries, so a when over them can be exhaustive.
 */
package io.wondrous.sns.toolsmenu

sealed class ToolsMenuItem
