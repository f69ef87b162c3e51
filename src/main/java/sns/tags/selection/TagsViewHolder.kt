/*
 * Base holder for tag list rows, bound with a tag and its selected state.
 */
package sns.tags.selection

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import sns.tags.data.model.Tag

abstract class TagsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(tag: Tag, isSelected: Boolean)
}
