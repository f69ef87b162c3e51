/*
 * Shows reward providers as menu rows, each paired with its reward item. updateProviderItems
 * replaces the whole list and decides whether offerwall vendor details are shown. bind then picks
 * one state per row: loading, loaded and enabled, loaded but unavailable, or not loaded. It asks
 * the view model whether offerwalls are available for the placement and uses the formatter for the
 * earn label. Taps on the earn text go to the listener together with this adapter's placement
 * name.
 */
package io.wondrous.sns.rewards

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.data.model.rewards.RewardType
import io.wondrous.sns.rewards.rewarditem.RewardItem
import io.wondrous.sns.rewards.rewarditem.RewardedVideoRewardItem
import io.wondrous.sns.util.extensions.inflate
import sns.core.R
import sns.rewards.RewardProvider

class RewardMenuAdapter(
    private val rewardMenuListener: RewardMenuListener,
    private val rewardsViewModel: RewardsViewModel,
    private val placementName: String,
    private val formatter: RewardButtonTextFormatter
) : RecyclerView.Adapter<RewardMenuAdapter.RewardsHolder>() {

    /**
     * Recomputed on every list update and read by every bind.
     */
    private var showOfferWallVendorInfo = false
    private val providerItemList = mutableListOf<Pair<RewardProvider, RewardItem>>()

    /**
     * Matches on the config app key, not on the pair. If both configs are null, the keys compare
     * equal, so the first entry without a config is returned.
     */
    fun getItem(provider: RewardProvider) =
        providerItemList.firstOrNull { it.first.config?.getAppKey() == provider.config?.getAppKey() }

    override fun getItemCount(): Int = providerItemList.size

    /**
     * Uses Pair equality, so it returns -1 when the pair is not in the current list.
     */
    fun getPosition(item: Pair<RewardProvider, RewardItem>) = providerItemList.indexOf(item)

    fun updateProviderItems(list: List<Pair<RewardProvider, RewardItem>>) {
        // Vendor names are only shown when more than one offerwall is listed
        showOfferWallVendorInfo =
            list.filter { it.second.type.category == RewardType.CATEGORY_OFFERWALL }.size > 1
        // Copies the entries into the adapter's own list, so later changes to the caller's list do
        // not reach the rows until the next update.
        this.providerItemList.clear()
        this.providerItemList.addAll(list)
        // Rebinds every row, which also reapplies the vendor flag computed above.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RewardsHolder, position: Int) {
        holder.bindProviderItem(providerItemList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardsHolder {
        val view = parent.inflate(R.layout.sns_reward_menu_item, false)
        // The vendor-info flag is read from the adapter at bind time, so recycled holders follow
        // the current list.
        return RewardsHolder(view, rewardMenuListener, rewardsViewModel, showOfferWallVendorInfo)
    }

    interface RewardMenuListener {
        fun onRewardClick(rewardItem: Pair<RewardProvider, RewardItem>, placementName: String)
    }

    inner class RewardsHolder(
        private val view: View,
        private val listener: RewardMenuListener,
        private val rewardsViewModel: RewardsViewModel,
        private val showOfferWallVendorInfo: Boolean
    ) : RecyclerView.ViewHolder(view) {
        private val categoryImage =
            view.findViewById<ImageView>(R.id.sns_reward_menu_category_image)
        private val categoryDescription =
            view.findViewById<TextView>(R.id.sns_reward_menu_category_description)
        private val categoryLoadingSpinner =
            view.findViewById<ProgressBar>(R.id.sns_reward_menu_loader)
        private val categoryEarnText = view.findViewById<TextView>(R.id.sns_reward_menu_earn)
        private val categoryDisabledText = view.findViewById<TextView>(R.id.sns_reward_menu_disabled)
        private val offerWallContainer =
            view.findViewById<ViewGroup>(R.id.sns_reward_menu_offerwall_container)
        private val offerWallCategoryDescription =
            view.findViewById<TextView>(R.id.sns_reward_menu_offerwall_category_description)
        private val offerWallCategoryProvider =
            view.findViewById<TextView>(R.id.sns_reward_menu_offerwall_category_provider)

        fun bindProviderItem(providerItem: Pair<RewardProvider, RewardItem>) {
            // Holders are recycled, so offerwall views left visible by a previous row are hidden
            // first and re-shown only when the branches below need them.
            offerWallContainer.isVisible = false
            offerWallCategoryDescription.isVisible = false
            offerWallCategoryProvider.isVisible = false
            categoryDescription.isVisible = true

            val provider = providerItem.first
            val item = providerItem.second
            // The rewarded-video payout is copied from the provider config into the item on each
            // bind, before formatPoints reads it.
            if (item is RewardedVideoRewardItem) {
                item.buttonPayoutAmount = provider.config?.amount
            }
            categoryImage.setImageResource(item.icon)
            categoryDescription.setText(item.description)
            // While loading, only the spinner shows; no click listener is set in this branch.
            if (item.isLoading) {
                categoryLoadingSpinner.isVisible = true
                categoryEarnText.isVisible = false
                categoryDisabledText.isVisible = false
            } else {
                categoryLoadingSpinner.isVisible = false
                if (item.isLoaded) {
                    // Only offerwall providers depend on the view model's placement check; other
                    // loaded items are always shown as earnable.
                    if (provider.type.category == RewardType.CATEGORY_OFFERWALL) {
                        val enabled =
                            rewardsViewModel.isPlacementTypeAvailable(
                                placementName,
                                RewardType.CATEGORY_OFFERWALL,
                                provider.config
                            )
                        // Example: two offerwalls in the list make this true, so each offerwall
                        // row shows its vendor. A single offerwall leaves the generic description
                        // in place.
                        if (this@RewardMenuAdapter.showOfferWallVendorInfo) {
                            offerWallContainer.isVisible = true
                            offerWallCategoryDescription.isVisible = true
                            categoryDescription.isVisible = false
                            // The vendor label and icon are optional; when either is null, the row
                            // keeps the hidden provider text or the item's default icon.
                            item.vendorLabel(view.context)?.let {
                                offerWallCategoryProvider.text = it
                                offerWallCategoryProvider.isVisible = true
                            }

                            item.vendorIcon()?.let { categoryImage.setImageResource(it) }
                        }

                        // An offerwall the placement does not allow shows the disabled text
                        // instead of the earn text.
                        categoryEarnText.isVisible = enabled
                        categoryDisabledText.isVisible = !enabled
                    } else {
                        categoryEarnText.isVisible = true
                        categoryDisabledText.isVisible = false
                    }
                    // A null result from formatPoints, when the item has no payout amount, leaves
                    // the earn text empty.
                    categoryEarnText.text = formatter.formatPoints(item)

                    // The click forwards the same provider and item pair that was bound, so the
                    // listener can find it again with getPosition.
                    categoryEarnText.setOnClickListener {
                        listener.onRewardClick(providerItem, placementName)
                    }
                } else {
                    // Items that are neither loading nor loaded show only the disabled text.
                    categoryDisabledText.isVisible = true
                    categoryEarnText.isVisible = false
                }
            }
        }
    }
}
