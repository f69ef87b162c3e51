/*
 * Holds one reward tile's views (image, reward name, unlocking-level label), looked up once per
 * holder so rebinding skips the lookups.
 */
package io.wondrous.sns.levels.progress

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import sns.core.R

class LevelRewardItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val imageView: ImageView = itemView.findViewById(R.id.sns_reward_image)
    val rewardName: TextView = itemView.findViewById(R.id.sns_reward_name)
    val unlockedByLevelName: TextView = itemView.findViewById(R.id.sns_reward_level)
}
