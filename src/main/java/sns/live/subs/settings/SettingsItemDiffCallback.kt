/*
 * Tells the list differ how to match settings rows between updates and when a matched row must be
 * rebound.
 */
package sns.live.subs.settings

import androidx.recyclerview.widget.DiffUtil

internal class SettingsItemDiffCallback : DiffUtil.ItemCallback<SettingsItem>() {
    override fun areItemsTheSame(oldItem: SettingsItem, newItem: SettingsItem): Boolean {
        // Class alone decides identity, so a row whose fields changed is updated in place, not
        // removed and re-added.
        return oldItem::class == newItem::class
    }

    override fun areContentsTheSame(oldItem: SettingsItem, newItem: SettingsItem): Boolean = oldItem == newItem
}
