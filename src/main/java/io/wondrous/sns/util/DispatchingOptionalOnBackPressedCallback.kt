/*
 * A back-press callback base class whose action, passed to OptionalOnBackPressedCallback, forwards
 * the press to the owner's dispatcher; enabled defaults to true.
 */
package io.wondrous.sns.util

import androidx.activity.OnBackPressedDispatcherOwner

@Deprecated("Replace with proper OnBackPressedCallback and properly setting `enabled`")
abstract class DispatchingOptionalOnBackPressedCallback(
    dispatcherOwner: OnBackPressedDispatcherOwner,
    enabled: Boolean = true
) : OptionalOnBackPressedCallback(enabled, { dispatcherOwner.onBackPressedDispatcher.onBackPressed() })
