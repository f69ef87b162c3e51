/*
 * Supplies one fixed SKU string as a single-element sequence.
 */
package io.wondrous.sns.data.payment

import io.wondrous.sns.data.model.payments.StoreSku

data class TmgStoreFixedSku(private val value: String) : StoreSku {

    override fun skus(): Sequence<String> = sequenceOf(value)
}
