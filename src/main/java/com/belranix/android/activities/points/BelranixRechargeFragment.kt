/*
 * Shows the buyable points plans in a two-page pager with four plans per page. When the view is
 * created it requests the plans on an io thread and handles the answer on the main thread. It
 * drops any plan whose name contains "vip" in any case and hands the rest to MyPagerAdapter,
 * together with the purchase source that newInstance stored in the arguments. Subscriptions go
 * through addDisposable and are cleared in onDestroyView. A finished purchase forces an economy
 * update and reloads the current user, while the store and service callbacks do nothing here.
 */
package com.belranix.android.activities.points

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import com.flurv.android.R
import com.belranix.android.base.BelranixApp
import com.belranix.android.dependencies.DependencyRegistry
import com.belranix.android.services.UserService
import com.belranix.android.utils.points_subscriptions.PointsPlan
import com.belranix.android.utils.trackers.BelranixPurchaseSource
import com.belranix.android.utils.wrappers.CrashReporter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.model.Product
import io.wondrous.sns.economy.RechargeFragment
import io.wondrous.sns.economy.RechargeMenuSource

import java.util.Locale

import kotlin.math.min

import androidx.fragment.app.FragmentPagerAdapter
import unnamed.BundleHelper
import unnamed.DebugLogger
import io.reactivex.Completable
import unnamed.ToastUtils

class BelranixRechargeFragment : RechargeFragment(), FetchPointsPlanListener {
    private lateinit var viewPager: ViewPager

    companion object {
        private const val TAG = "BelranixRechargeFragment"
        private const val PRODUCTS_PER_PAGE = 4
        /**
         * getCount always returns this, so with four plans per page at most eight plans can be
         * reached, and with three plans the second page gets an empty slice.
         */
        private const val PAGE_COUNT = 2
        private const val ARG_PURCHASE_FRAGMENT_SOURCE = "ARG_PURCHASE_FRAGMENT_SOURCE"

        @JvmStatic
        fun newInstance(rechargeMenuSource: RechargeMenuSource): BelranixRechargeFragment {
            val fragment = BelranixRechargeFragment()
            // The menu source is converted and stored as a serializable argument; showPlans reads
            // it back and falls back to SOURCE_UNKNOWN when it is absent.
            val args = BundleHelper.Builder()
                .putSerializable(ARG_PURCHASE_FRAGMENT_SOURCE, BelranixPurchaseSource.fromRechargeMenuSource(rechargeMenuSource))
                .build()
            fragment.arguments = args
            return fragment
        }
    }

    private fun onPointsPlanListFetchError(throwable: Throwable?) {
        DebugLogger.error(TAG, "Unable to fetch points plan")
        ToastUtils.show(requireContext(), R.string.error_generic_msv)
    }

    private fun onPointsPlanListFetched(pointsPlanList: List<PointsPlan>?) {
        // A null list is ignored with no message. A plan with a null name counts as an empty name
        // and is kept, while a name such as "Gold VIP" lowercases to "gold vip" and is dropped.
        pointsPlanList?.let { pointsPlans ->
            // VIP plans are left out of the recharge menu
            showPlans(
                pointsPlans.filter { pointsPlan -> pointsPlan.name.orEmpty().lowercase(Locale.US).contains("vip").not() }
            )
        }
    }

    override fun showPlans(pointsPlanList: List<PointsPlan>) {
        // Only an added fragment gets a pager or a toast; when it is not added, whatever the list
        // holds, the call is sent to the crash reporter instead.
        if (isAdded && !pointsPlanList.isEmpty()) {
            val pagerAdapter = MyPagerAdapter(
                childFragmentManager,
                pointsPlanList,
                BundleHelper.getSerializableOr(arguments, ARG_PURCHASE_FRAGMENT_SOURCE, BelranixPurchaseSource.SOURCE_UNKNOWN) as BelranixPurchaseSource?
                    ?: BelranixPurchaseSource.SOURCE_UNKNOWN
            )
            mPager.adapter = pagerAdapter
            mIndicator.setViewPager(mPager)
        } else if (isAdded && pointsPlanList.isEmpty()) {
            ToastUtils.show(requireContext(), R.string.iab_empty_points_plans)
        } else {
            CrashReporter.reportWithMessage(IllegalArgumentException(), "showPlans called on fragment with isAdded()=false")
        }
    }

    private fun fetchPointsPlansList() {
        // The disposable is cleared in onDestroyView, so a response that arrives after the view is
        // gone does not reach showPlans.
        addDisposable(
            DependencyRegistry.getInstance().commonService.getPointsPlansRx()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { pointsPlanList -> onPointsPlanListFetched(pointsPlanList) },
                    { throwable -> onPointsPlanListFetchError(throwable) }
                )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        DebugLogger.debug("skoutpurchase", "onActivityResult")
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for this request code triggers onNavigationClicked; super still
        // receives every result first.
        if (11234 == requestCode && resultCode == Activity.RESULT_OK) {
            onNavigationClicked()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return super.onCreateView(inflater, container, savedInstanceState) as ViewGroup
    }

    override fun onDestroyView() {
        clearDisposables()
        super.onDestroyView()
    }

    override fun onPurchaseComplete(purchaseData: String?, dataSignature: String?) {
        DebugLogger.debug("skoutpurchase", "on purchase complete")
        // fromAction is subscribed without a scheduler, so the forced economy update runs on the
        // calling thread before the user refresh starts. Any failure is caught and reported, so it
        // never reaches the empty subscribe.
        addDisposable(Completable.fromAction {
            try {
                BelranixApp.getInstance().snsComponent.dataComponent().snsEconomy().forceUpdate()
            } catch (t: Throwable) {
                CrashReporter.report(t)
            }
        }.subscribe())
        UserService.refreshCurrentUser()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        DebugLogger.debug("skoutpurchase", "onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        viewPager = view.findViewById<View>(R.id.sns_product_menu_pager) as ViewPager
        mTitle.setText(R.string.sns_currency_recharge)

        // The plans are fetched again each time the view is recreated.
        fetchPointsPlansList()
    }

    override fun onPurchaseStoreError() {}

    override fun onServiceDisconnected(name: ComponentName) {}

    override fun onServiceConnected(name: ComponentName, service: IBinder) {}

    override fun onError(ex: Exception?) {}

    override fun getPurchaseRequest(product: Product): Bundle? = null

    override fun getPreviousInAppPurchases(itemType: String, continuationToken: String?): Bundle? = null

    class MyPagerAdapter(fragmentManager: FragmentManager, private var pointPlans: List<PointsPlan>, private val source: BelranixPurchaseSource) :
        FragmentPagerAdapter(fragmentManager) {

        override fun getCount(): Int = PAGE_COUNT

        override fun getItem(position: Int): Fragment {
            // Each page gets its own slice, clamped to the list size: with six plans, position 1
            // gets subList(4, 6) and starting index 4.
            val f = RechargeBuyPointsPageFragment.newInstance(source)
            f.showPlans(
                pointPlans.subList(
                    min(pointPlans.size, position * PRODUCTS_PER_PAGE),
                    min(pointPlans.size, (position + 1) * PRODUCTS_PER_PAGE)
                )
            )
            f.setStartingIdx(position * PRODUCTS_PER_PAGE)
            return f
        }
    }
}
