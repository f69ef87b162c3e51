/*
 * Decides whether to show feedback: true only when an active item exists, feedback is enabled and
 * feedback should be shown.
 */
package io.wondrous.sns.economy

internal object FeedbackShouldShow :
    (Boolean, Boolean, Boolean) -> Boolean by { activeItemExist, feedbackIsEnabled, feedbackShouldBeShown ->
        activeItemExist && feedbackIsEnabled && feedbackShouldBeShown
    }
