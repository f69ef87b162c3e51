package sns.payments.data.internal

import sns.experimental.SnsInternal
import unnamed.k8b

@SnsInternal
interface GoogleProductNameResolver {

    /**
     * Resolves a name for the given store SKU, returned as k8b.
     */
    fun queryProductName(storeSku: String): k8b<String>
}
