/*
 * Opens the recharge view for the given activity and menu source when the returned Completable is
 * subscribed, making the call on the Android main thread.
 */
package sns.purchase.recharge

import javax.inject.Inject
import sns.economy.RechargeFeature
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Completable

class SnsPurchaseRechargeNavigator @Inject constructor(
    private val economyManager: RechargeFeature
) : (SnsPurchaseRechargeParams) -> Completable {

    override fun invoke(params: SnsPurchaseRechargeParams): Completable =
            Completable.fromAction { economyManager.openRechargeView(params.activity, params.rechargeMenuSource) }
                    .subscribeOn(AndroidSchedulers.mainThread())
}
