/*
 * Tags with equal ids count as one item, and a change in any other field, such as the title,
 * rebinds that item in place.
 */
package sns.tags.selection

import androidx.recyclerview.widget.DiffUtil
import sns.tags.data.model.Tag

internal class TagDiffUtil : DiffUtil.ItemCallback<Tag>() {

    override fun areItemsTheSame(oldItem: Tag, newItem: Tag): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Tag, newItem: Tag): Boolean {
        return oldItem == newItem
    }
}
