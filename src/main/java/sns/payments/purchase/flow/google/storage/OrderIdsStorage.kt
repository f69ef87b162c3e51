/*
 * Keeps pending Google order records as a list in SharedPreferences under KEY, converted with the
 * Gson from createGson. Reads go through the overridden get, which drops entries with an empty
 * orderId, so any write built from its result discards them too.
 */
package sns.payments.purchase.flow.google.storage

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.meetme.gson.adapters.kotlin.KotlinTypeAdapterFactory
import io.reactivex.Single
import io.wondrous.sns.preference.GsonPreference
import javax.inject.Inject
import sns.payments.purchase.flow.google.internal.GooglePurchaseFlowScope

@GooglePurchaseFlowScope
class OrderIdsStorage @Inject constructor(
    preference: SharedPreferences
) : GsonPreference<List<OrderId>>(preference, KEY, emptyList(), typeToken, createGson()) {

    /**
     * Removes any entry with the same orderId and appends the new one, so an updated order moves
     * to the end: updating a in [a, b] gives [b, a].
     */
    fun addOrUpdate(orderId: OrderId) {
        set(get().filterNot { it.orderId == orderId.orderId } + orderId)
    }

    fun delete(orderId: String) {
        delete(listOf(orderId))
    }

    fun find(orderId: String) = get().firstOrNull { it.orderId == orderId }

    // Entries with an empty order id are skipped
    override fun get(): List<OrderId> = super.get().filter { it.orderId != "" }

    fun orders(): Single<List<OrderId>> = Single.fromCallable { get() }

    fun delete(orderIds: List<String>) {
        val all = get()
        val filter = all.filter { orderId -> orderId.orderId !in orderIds }
        // Skips the write when no stored id matched.
        if (all.size != filter.size) {
            set(filter)
        }
    }

    companion object {

        const val KEY = "sns_payments_google_order_ids"
        val typeToken = object : TypeToken<List<OrderId>>() {}

        fun createGson(): Gson = GsonBuilder()
            .registerTypeAdapterFactory(KotlinTypeAdapterFactory())
            .create()
    }
}
