/*
 * Expands a template into SKUs by replacing its placeholder with each integer from start through
 * end, inclusive.
 */
package io.wondrous.sns.data.payment

import io.wondrous.sns.data.model.payments.StoreSku

data class TmgStoreRangeSku(
    private val template: String,
    private val start: Int,
    private val end: Int
) : StoreSku {

    init {
        // Throws IllegalStateException at construction when the template lacks the placeholder.
        check(template.contains(PLACEHOLDER))
    }

    /**
     * The sequence is empty when start exceeds end.
     */
    override fun skus(): Sequence<String> =
        (start..end).asSequence().map { template.replace(PLACEHOLDER, it.toString()) }

    private companion object {
        private const val PLACEHOLDER = "<range>"
    }
}
