/*
 * Shows tags as text or image items and keeps the user's selection in a set owned by the adapter.
 * A click toggles membership after asking the callback whether another tag may be added. Every
 * accepted change is reported through onTagSelectionChanged. Binding reads the same set, so the
 * set must change before a row is redrawn.
 */
package sns.tags.selection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import io.wondrous.sns.SnsImageLoader
import sns.tags.R
import sns.tags.data.model.Tag

internal class TagsAdapter(
    private val imageLoader: SnsImageLoader,
    private val callback: TagsSelectionCallback
) : ListAdapter<Tag, TagsViewHolder>(TagDiffUtil()) {

    val selectedTags: Set<Tag> get() = _selectedTags
    /**
     * Members compare by full data-class equality, so a tag with the same id but different fields
     * counts as unselected.
     */
    private val _selectedTags = HashSet<Tag>()

    fun addSelectedTags(tags: List<Tag>) {
        _selectedTags.addAll(tags)
        // Every row is rebound because any visible tag may now be selected.
        notifyDataSetChanged()
        callback.onTagSelectionChanged()
    }

    // view type 2 is an image tag, 1 is a text tag
    override fun getItemViewType(position: Int): Int {
        return when {
            // A null or empty URL falls back to the text layout.
            getItem(position).imageUrl?.isNotEmpty() == true -> 2
            else -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder: TagsViewHolder = if (viewType == 1) {
            val view = inflater.inflate(R.layout.sns_tags_selection_text_item, parent, false)
            TextTagsViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.sns_tags_selection_image_item, parent, false)
            ImageTagsViewHolder(imageLoader, view)
        }
        holder.itemView.setOnClickListener { view ->
            val bindingAdapterPosition = holder.bindingAdapterPosition
            // Clicks are ignored while the holder has no adapter position, for example during
            // layout changes.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            val tag = getItem(bindingAdapterPosition)
            val chip = view as? Chip
            if (_selectedTags.contains(tag)) {
                _selectedTags.remove(tag)
            } else if (callback.canSelectMoreTags) {
                _selectedTags.add(tag)
                chip?.isChecked = true
            } else {
                chip?.isChecked = false
                return@setOnClickListener
            }
            notifyItemChanged(bindingAdapterPosition)
            callback.onTagSelectionChanged()
        }
        return holder
    }

    override fun onBindViewHolder(holder: TagsViewHolder, position: Int) {
        val tag = getItem(position)
        holder.bind(tag, _selectedTags.contains(tag))
    }
}
