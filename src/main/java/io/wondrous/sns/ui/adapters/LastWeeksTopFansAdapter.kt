/*
 * Shows last week's top three fans as a single header row in a RecyclerView: the adapter always
 * reports one item, and binding that item spreads the stored fans over the gold, silver and bronze
 * slots in list order. setLastWeeksTopFans replaces the stored list and accepts exactly three
 * entries, so the rank walk in onBindViewHolder fills every slot. The view holder keeps the bound
 * user for each slot and passes it to the OnTopFanClickListener when that slot is tapped.
 */
package io.wondrous.sns.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.BotwRank
import io.wondrous.sns.data.model.SnsTopFansLeaderboardViewer
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.util.Users

import sns.common.ui.R

internal class LastWeeksTopFansAdapter(
    private val imageLoader: SnsImageLoader,
    private val onTopFanClickListener: OnTopFanClickListener
) : RecyclerView.Adapter<LastWeeksTopFansAdapter.LastWeeksTopFansViewHolder>() {

    /**
     * Avatars are rounded, and the default profile drawable is shown when a photo fails to load.
     */
    private val mImageOptions: SnsImageLoader.Options = SnsImageLoader.Options.ROUNDED.buildUpon()
        .error(R.drawable.sns_ic_default_profile_50)
        .build()

    /**
     * Filled only by setLastWeeksTopFans and empty until then, in which case binding sets no slot.
     */
    private val lastWeeksTopFans = ArrayList<SnsTopFansLeaderboardViewer>()

    //region RecyclerView.Adapter

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LastWeeksTopFansViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(sns.core.R.layout.sns_last_weeks_top_fans_header, parent, false)
        return LastWeeksTopFansViewHolder(itemView, onTopFanClickListener)
    }

    override fun onBindViewHolder(holder: LastWeeksTopFansViewHolder, position: Int) {
        // Rank cursor that moves from GOLD to SILVER to BRONZE to NONE as each fan is bound, so
        // the first list entry gets gold. With the three entries that setLastWeeksTopFans
        // enforces, the cursor ends at NONE, and a fourth entry would reach the else branch and
        // throw.
        var index: BotwRank = BotwRank.GOLD

        lastWeeksTopFans.forEach {
            val topFan = it.userDetails

            when (index) {
                BotwRank.GOLD -> {
                    holder.userGold = topFan

                    Users.loadProfilePhoto(it.userDetails.profilePicSquare, imageLoader, holder.avatarGold, mImageOptions)

                    holder.nameGold.text = it.userDetails.fullName

                    index = BotwRank.SILVER
                }
                BotwRank.SILVER -> {
                    holder.userSilver = topFan

                    Users.loadProfilePhoto(it.userDetails.profilePicSquare, imageLoader, holder.avatarSilver, mImageOptions)

                    holder.nameSilver.text = it.userDetails.fullName

                    index = BotwRank.BRONZE
                }
                BotwRank.BRONZE -> {
                    holder.userBronze = topFan

                    Users.loadProfilePhoto(it.userDetails.profilePicSquare, imageLoader, holder.avatarBronze, mImageOptions)

                    holder.nameBronze.text = it.userDetails.fullName

                    index = BotwRank.NONE
                }
                else -> {
                    throw IllegalStateException("Unexpected rank: $index")
                }
            }
        }
    }

    /**
     * Always one row holding the whole podium, whatever the size of the stored list.
     */
    override fun getItemCount(): Int = 1

    //endregion

    fun setLastWeeksTopFans(fans: List<SnsTopFansLeaderboardViewer>) {
        // Any other size, including empty, is rejected before the current list is touched, so a
        // failed call leaves the old fans in place.
        if (fans.size != 3) {
            throw IllegalArgumentException("Last weeks top fans must contain exactly 3 items")
        }
        this.lastWeeksTopFans.clear()
        this.lastWeeksTopFans.addAll(fans)
    }

    //region: ViewHolders & Interfaces

    interface OnTopFanClickListener {
        fun onTopFanClick(userDetails: SnsUserDetails)
    }

    internal class LastWeeksTopFansViewHolder(view: View, onTopFanClickListener: OnTopFanClickListener) : RecyclerView.ViewHolder(view) {
        val itemGold: View = view.findViewById(sns.core.R.id.sns_item_gold)
        val avatarGold: ImageView = view.findViewById(sns.core.R.id.sns_avatar_gold)
        val nameGold: TextView = view.findViewById(sns.core.R.id.sns_name_gold)
        val itemSilver: View = view.findViewById(sns.core.R.id.sns_item_silver)
        val avatarSilver: ImageView = view.findViewById(sns.core.R.id.sns_avatar_silver)
        val nameSilver: TextView = view.findViewById(sns.core.R.id.sns_name_silver)
        val itemBronze: View = view.findViewById(sns.core.R.id.sns_item_bronze)
        val avatarBronze: ImageView = view.findViewById(sns.core.R.id.sns_avatar_bronze)
        val nameBronze: TextView = view.findViewById(sns.core.R.id.sns_name_bronze)

        /**
         * Set only in onBindViewHolder, so a tap on a slot before it has been bound reads an unset
         * lateinit property and throws.
         */
        lateinit var userGold: SnsUserDetails
        lateinit var userSilver: SnsUserDetails
        lateinit var userBronze: SnsUserDetails

        init {
            itemGold.setOnClickListener {
                onTopFanClickListener.onTopFanClick(userGold)
            }
            itemSilver.setOnClickListener {
                onTopFanClickListener.onTopFanClick(userSilver)
            }
            itemBronze.setOnClickListener {
                onTopFanClickListener.onTopFanClick(userBronze)
            }
        }
    }

    //endregion
}
