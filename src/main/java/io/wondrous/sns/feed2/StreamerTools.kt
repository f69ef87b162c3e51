package io.wondrous.sns.feed2

/**
 * The streamer tools menu: the tools button is shown to a streamer with enough diamonds.
 */
object StreamerTools : ToolsMenuVisibility(visibility = true)
