/*
 * Exposes the billing client as RxJava streams. One shared client observable, built lazily by
 * BillingClientObservable5, backs every operation. Each operation switchMaps onto the current
 * client, runs one request and takes only its first outcome. The client's listener pushes purchase
 * updates into a subject, and they reach subscribers only while the client stream is subscribed.
 * The product-based launchBillingFlow first queries product details, then builds flow params and
 * hands them to the params-based overload.
 */
package sns.payments.google.billing5.internal.rx

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.lang.ref.Reference
import javax.inject.Inject
import javax.inject.Named
import sns.rxjava.log.logOnEach
import io.reactivex.Completable
import com.android.billingclient.api.PurchasesUpdatedListener
import io.reactivex.Single

class RxGoogleBillingClient5 @Inject constructor
    (private val context: Context,
    @Named("pendingPurchases") private val enablePendingPurchases: Boolean) {

    private val client: Observable<BillingClient>

    val purchaseUpdates: Observable<PurchasesResult>

    private val purchaseUpdatesSubject: PublishSubject<PurchasesResult>
    private val listener: PurchasesUpdatedListener

    init {
        // defer waits until first subscription to build the client. replay(1).refCount() lets
        // concurrent subscribers share one connection and disconnects when the last one leaves.
        client = Observable.defer {
            BillingClientObservable5.create(createClientBuilder())
        }.logOnEach("sns-google-billing-v5", "Billing client")
            .replay(1)
            .refCount()

        purchaseUpdatesSubject = PublishSubject.create()
        // switchMap ties update delivery to a live client. Because this is a PublishSubject,
        // updates emitted before a subscriber arrives are not replayed to it.
        purchaseUpdates = client.switchMap {
            purchaseUpdatesSubject.hide()
        }

        // A null purchase list from the callback becomes an empty list.
        listener =
            PurchasesUpdatedListener { result, purchases ->
                purchaseUpdatesSubject.onNext(
                    PurchasesResult(
                        billingResult = result,
                        purchasesList = purchases.orEmpty()
                    )
                )
            }
    }

    // This runs only inside the deferred factory, so listener has already been assigned by init
    // when it is read here.
    private fun createClientBuilder(): BillingClient.Builder =
        BillingClient.newBuilder(context.applicationContext).setListener(listener).apply {
            if (enablePendingPurchases) {
                enablePendingPurchases()
            }
        }

    fun acknowledgePurchase(token: String): Completable =
        client.switchMapSingleCompletable {
            AcknowledgePurchaseCompletable5.create(it, token)
        }

    fun consumePurchase(token: String): Completable =
        client.switchMapSingleCompletable {
            ConsumePurchaseCompletable5.create(it, token)
        }

    fun launchBillingFlow(activity: Reference<Activity?>, params: BillingFlowParams): Completable =
        client.switchMapSingleCompletable {
            LaunchBillingFlowCompletable5.create(it, activity, params)
        }

    fun queryProductDetails(
        type: String,
        productIds: List<String>
    ): Single<List<ProductDetails>> =
            client.switchMapSingle {
                QueryProductDetailsSingle5.create(
                    client = it, type = type, productIds = productIds
                )
        }.firstOrError()

    fun queryPurchases(productType: String):  Single<List<Purchase>> =
        client.switchMapSingle {
            QueryPurchasesSingle5.create(client = it, type = productType)
        }.firstOrError()

    fun launchBillingFlow(
        activity: Reference<Activity?>,
        productId: String,
        productType: String,
        obfuscatedAccountId: String,
        selectedOfferIndex: Int? = null
    ): Completable =
        queryProductDetails(type = productType, productIds = listOf(productId))
            .flatMapCompletable { detailsList ->
                val details = detailsList.first { it.productId == productId }
                // If the product is absent from the details, first throws and fails the
                // Completable. With no index, or no subscription offers, offerToken stays null and
                // no token is set. An out-of-range index throws from get.
                val offerToken = selectedOfferIndex?.let {
                    details.subscriptionOfferDetails?.get(it)?.offerToken
                }

                val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(details)
                if (offerToken != null) {
                    productDetailsParams.setOfferToken(offerToken)
                }

                val params = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(listOf(productDetailsParams.build()))
                    .setObfuscatedAccountId(obfuscatedAccountId)
                    .build()

                launchBillingFlow(activity = activity, params = params)
            }

}

/**
 * Maps the Completable to a Single of Unit so it can use switchMapSingle, then takes the first
 * completion and discards the value. Any error fails the result.
 */
private inline fun <T> Observable<T>.switchMapSingleCompletable(crossinline mapper: (T) -> Completable): Completable =
    switchMapSingle {
        mapper(it).toSingleDefault(Unit)
    }.firstOrError().ignoreElement()
