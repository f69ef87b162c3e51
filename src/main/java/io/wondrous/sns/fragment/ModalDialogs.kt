package io.wondrous.sns.fragment

import android.content.Context

/**
 * Runs [block] on a fresh builder over [context] and returns a new dialog fragment, for callers
 * that are not a context themselves (fragments, views).
 */
internal fun modalDialog(context: Context, block: (ModalBuilder) -> Unit): SnsModalDialogFragment =
    ModalBuilder(context)
        .also(block)
        .build()
