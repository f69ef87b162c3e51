/*
 * Shows a list of level rewards as image tiles. Each row inflates the unlocked-reward tile layout
 * and loads the item's imageUrl into the holder's image view through the injected SnsImageLoader.
 */
package io.wondrous.sns.levels

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.model.levels.LevelRewardItem
import io.wondrous.sns.util.extensions.inflate
import sns.core.R

internal class LevelChangedRewardsAdapter(private val imageLoader: SnsImageLoader) :
    ListAdapter<LevelRewardItem, LevelChangedViewHolder>(RewardItemCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelChangedViewHolder {
        return LevelChangedViewHolder(parent.inflate(R.layout.sns_level_changed_unlocked_reward_tile, false))
    }

    override fun onBindViewHolder(holder: LevelChangedViewHolder, position: Int) {
        // Only imageUrl is bound; RewardItemCallback decides which rows get rebound when a new
        // list is submitted.
        val bean = getItem(position)
        imageLoader.loadImage(
            bean.imageUrl,
            holder.imageView
        )
    }
}
