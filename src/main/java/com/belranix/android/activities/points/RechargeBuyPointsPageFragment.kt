/*
 * Keeps the plans it is given and rebuilds its buttons from them. This happens when its view is
 * created or, if the view already exists, at once in showPlans, so plans may arrive before or
 * after the view. Each button's label goes into the first TextView found depth-first in the item
 * layout. setStartingIdx offsets each button's position so the logged index counts across pages.
 */
package com.belranix.android.activities.points

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.belranix.android.activities.PaymentMethods
import com.belranix.android.utils.points_subscriptions.PointsPlan
import com.belranix.android.utils.trackers.BelranixPurchaseSource
import com.flurv.android.R

import unnamed.DebugLogger

/**
 * One page of the recharge menu: a buy button per points plan (its points and price). A tap buys
 * the plan through PaymentMethods; the result goes to the recharge fragment that holds the pager
 * (request code 11234).
 */
class RechargeBuyPointsPageFragment : Fragment() {
    /**
     * Empty until showPlans is called, so a view created first shows no buttons.
     */
    private var plans: List<PointsPlan> = emptyList()
    private var startingIdx = 0

    companion object {
        private const val TAG = "RechargeBuyPointsPage"
        private const val ARG_SOURCE = "ARG_PURCHASE_SOURCE"
        private const val REQUEST_PURCHASE = 11234

        @JvmStatic
        fun newInstance(source: BelranixPurchaseSource): RechargeBuyPointsPageFragment {
            val fragment = RechargeBuyPointsPageFragment()
            fragment.arguments = Bundle().apply { putSerializable(ARG_SOURCE, source) }
            return fragment
        }
    }

    /**
     * Before the view exists this only stores the list, and onViewCreated binds it later.
     */
    fun showPlans(plans: List<PointsPlan>) {
        this.plans = plans
        (view as? ViewGroup)?.let { bindPlans(it) }
    }

    /** The position of this page's first plan in the whole menu. */
    fun setStartingIdx(startingIdx: Int) {
        this.startingIdx = startingIdx
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.points_buttons_recharge_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindPlans(view as ViewGroup)
    }

    private fun bindPlans(page: ViewGroup) {
        // Clearing first keeps repeated binds from stacking duplicate buttons.
        page.removeAllViews()
        plans.forEachIndexed { index, plan ->
            val item = layoutInflater.inflate(R.layout.buy_points_item_view, page, false)
            firstTextView(item)?.text = "${plan.points} - ${plan.formattedPrice()}"
            // With startingIdx 4, the third plan on this page (index 2) is logged as plan #6.
            item.setOnClickListener { buy(plan, startingIdx + index) }
            page.addView(item)
        }
    }

    /**
     * Returns the view itself when it is a TextView. Otherwise it searches each child fully, in
     * order, before the next, and returns null when none is found; the item then stays clickable
     * but unlabelled.
     */
    private fun firstTextView(view: View): TextView? {
        if (view is TextView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                firstTextView(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    private fun buy(plan: PointsPlan, position: Int) {
        DebugLogger.debug(TAG, "buy plan #$position ${plan.productId}")
        // A missing or unreadable source argument falls back to SOURCE_UNKNOWN.
        val source = arguments?.getSerializable(ARG_SOURCE) as? BelranixPurchaseSource
            ?: BelranixPurchaseSource.SOURCE_UNKNOWN
        // Without a parent fragment the purchase result comes back to this page itself.
        val intent = PaymentMethods.createIntent(requireContext(), plan, false, source)
        (parentFragment ?: this).startActivityForResult(intent, REQUEST_PURCHASE)
    }
}
