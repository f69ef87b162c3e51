/*
 * Creates a ModalBuilder, applies the caller's configuration block to it, and returns the built
 * SnsModalDialogFragment; a Consumer block can be passed in place of a Kotlin receiver lambda.
 */
package io.wondrous.sns.fragment

import android.content.Context
import androidx.core.util.Consumer
import androidx.fragment.app.Fragment

fun Context.modalDialog(block: ModalBuilder.() -> Unit): SnsModalDialogFragment =
    ModalBuilder(this)
        .apply { block() }
        .build()

/**
 * requireContext() throws if the fragment is not attached.
 */
fun Fragment.modalDialog(block: ModalBuilder.() -> Unit): SnsModalDialogFragment =
    ModalBuilder(requireContext())
        .apply { block() }
        .build()

fun Context.modalDialog(block: Consumer<ModalBuilder>) =
    ModalBuilder(this)
        .apply { block.accept(this) }
        .build()
