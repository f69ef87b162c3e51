/*
 * Holds the activity and menu source that the recharge view is opened with.
 */
package sns.purchase.recharge

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import io.wondrous.sns.economy.RechargeMenuSource
import sns.experimental.SnsInternal

@SnsInternal
data class SnsPurchaseRechargeParams(
    val activity: AppCompatActivity,
    val rechargeMenuSource: RechargeMenuSource
) {
    /**
     * This fails if the fragment is detached or if its host is not an AppCompatActivity.
     */
    constructor(fragment: Fragment, rechargeMenuSource: RechargeMenuSource) : this(fragment.requireActivity() as AppCompatActivity, rechargeMenuSource)
}
