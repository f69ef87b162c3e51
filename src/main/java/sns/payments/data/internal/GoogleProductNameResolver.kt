package sns.payments.data.internal

import sns.experimental.SnsInternal
import io.reactivex.Single

@SnsInternal
interface GoogleProductNameResolver {

    /**
     * Resolves a name for the given store SKU, returned as Single.
     */
    fun queryProductName(storeSku: String): Single<String>
}
