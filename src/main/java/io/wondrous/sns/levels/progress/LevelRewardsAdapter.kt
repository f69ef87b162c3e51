/*
 * Binds user reward items to tiles by showing the reward's name and image and the unlocking
 * level's name on a background tinted with that level group's color. Locked rewards also get that
 * tint over their image and are drawn at half opacity. Views come from LevelRewardItemViewHolder,
 * and lock state comes from UserLevelRewardItem.
 */
package io.wondrous.sns.levels.progress

import android.content.res.ColorStateList
import android.view.ViewGroup

import androidx.core.view.ViewCompat

import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.util.extensions.inflate

import sns.core.R

import androidx.core.widget.ImageViewCompat
import unnamed.ItemAdapter

class LevelRewardsAdapter(private val imageLoader: SnsImageLoader) :
    ItemAdapter<UserLevelRewardItem, LevelRewardItemViewHolder>() {

    /**
     * Built on first bind and then shared by every tile; images that fail to load show the
     * shout-out drawable.
     */
    private val imageOptions by lazy {
        SnsImageLoader.Options.with()
            .error(R.drawable.sns_ic_shout_out)
            .build()
    }

    override fun onBindViewHolder(holder: LevelRewardItemViewHolder, position: Int) {
        val item = getItem(position) as UserLevelRewardItem
        holder.let {
            it.rewardName.text = item.rewardItem.name
            it.unlockedByLevelName.text = item.unlockedBy.name
            imageLoader.loadImage(item.rewardItem.imageUrl, it.imageView, imageOptions)
            val tint = ColorStateList.valueOf(item.unlockedBy.group.tintColor)
            ViewCompat.setBackgroundTintList(it.unlockedByLevelName, tint)
            // Both branches set the image tint because holders are recycled, so an unlocked reward
            // could otherwise keep an earlier locked item's tint.
            if (item.isLocked) {
                ImageViewCompat.setImageTintList(it.imageView, tint)
            } else {
                ImageViewCompat.setImageTintList(it.imageView, null) // remove the tint filter
            }
            // Set on every bind for the same recycling reason, so a reused tile never keeps a
            // stale opacity.
            it.itemView.alpha = if (item.isLocked) ALPHA_LOCKED else ALPHA_UNLOCKED
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelRewardItemViewHolder {
        return LevelRewardItemViewHolder(parent.inflate(R.layout.sns_level_reward_tile, false))
    }

    companion object {
        private const val ALPHA_LOCKED = 0.5f
        private const val ALPHA_UNLOCKED = 1.0f
    }
}
