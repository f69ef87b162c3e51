package sns.payments.google.billing5.internal.rx

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.b
import com.android.billingclient.api.d
import com.android.billingclient.api.f
import io.reactivex.a
import io.reactivex.subjects.PublishSubject
import java.lang.ref.Reference
import javax.inject.Inject
import javax.inject.Named
import sns.rxjava.log.logOnEach
import unnamed.eu1
import unnamed.vr8
import unnamed.xaa

internal class RxGoogleBillingClient5 @Inject constructor
    (private val context: Context,
    @Named("pendingPurchases") private val enablePendingPurchases: Boolean) {

    private val client: a<b>

    val purchaseUpdates: a<PurchasesResult>

    private val purchaseUpdatesSubject: PublishSubject<PurchasesResult>
    private val listener: vr8

    init {
        // Deferred so the builder runs only on subscription, after listener has been assigned
        // below. replay(1) gives every operation the latest client.
        client = a.defer {
            BillingClientObservable5.create(createClientBuilder())
        }.logOnEach("sns-google-billing-v5", "Billing client")
            .replay(1)
            .h()

        purchaseUpdatesSubject = PublishSubject.e()
        // Updates flow only while a client is subscribed. PublishSubject keeps nothing, so updates
        // sent with no subscriber are lost.
        purchaseUpdates = client.switchMap {
            purchaseUpdatesSubject.hide()
        }

        // A null purchase list is passed on as an empty list, so subscribers never see null.
        listener =
            vr8 { result, purchases ->
                purchaseUpdatesSubject.onNext(
                    PurchasesResult(
                        billingResult = result,
                        purchasesList = purchases.orEmpty()
                    )
                )
            }
    }

    private fun createClientBuilder(): b.a =
        b.e(context.applicationContext).c(listener).apply {
            if (enablePendingPurchases) {
                b()
            }
        }

    fun acknowledgePurchase(token: String): eu1 =
        client.switchMapSingleCompletable {
            AcknowledgePurchaseCompletable5.create(it, token)
        }

    fun consumePurchase(token: String): eu1 =
        client.switchMapSingleCompletable {
            ConsumePurchaseCompletable5.create(it, token)
        }

    fun launchBillingFlow(activity: Reference<Activity>, params: d): eu1 =
        client.switchMapSingleCompletable {
            LaunchBillingFlowCompletable5.create(it, activity, params)
        }

    fun queryProductDetails(
        type: String,
        productIds: List<String>
    ): xaa<List<f>> =
            client.switchMapSingle {
                QueryProductDetailsSingle5.create(
                    client = it, type = type, productIds = productIds
                )
        }.firstOrError()

    fun queryPurchases(productType: String):  xaa<List<Purchase>> =
        client.switchMapSingle {
            QueryPurchasesSingle5.create(client = it, type = productType)
        }.firstOrError()

    // Fails if none of the returned details match productId. With no selectedOfferIndex, or no
    // offer list, no offer token is set.
    fun launchBillingFlow(
        activity: Reference<Activity>,
        productId: String,
        productType: String,
        obfuscatedAccountId: String,
        selectedOfferIndex: Int? = null
    ): eu1 =
        queryProductDetails(productType = productType, productIds = listOf(productId))
            .B { detailsList ->
                val details = detailsList.first { it.c() == productId }
                val offerToken = selectedOfferIndex?.let {
                    details.e()?.get(it)?.b()
                }

                val productDetailsParams = d.b.a()
                    .c(details)
                if (offerToken != null) {
                    productDetailsParams.b(offerToken)
                }

                val params = d.a()
                    .c(listOf(productDetailsParams.a()))
                    .b(obfuscatedAccountId)
                    .a()

                launchBillingFlow(activity = activity, params = params)
            }

}

/**
 * firstOrError ends the operation after the first client's result, so a later client never reruns
 * it.
 */
private inline fun <T> a<T>.switchMapSingleCompletable(crossinline mapper: (T) -> eu1): eu1 =
    switchMapSingle {
        mapper(it).d0(Unit)
    }.firstOrError().I()
