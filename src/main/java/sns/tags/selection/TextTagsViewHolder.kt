/*
 * Shows a text tag as a chip whose checked state follows the selection passed to bind.
 */
package sns.tags.selection

import android.view.View
import com.google.android.material.chip.Chip
import sns.tags.R
import sns.tags.data.model.Tag

class TextTagsViewHolder(view: View) : TagsViewHolder(view) {

    private val chip: Chip = view.findViewById(R.id.tag)

    override fun bind(tag: Tag, isSelected: Boolean) {
        // Keeps the chip from being padded out to the minimum touch target size.
        chip.setEnsureMinTouchTargetSize(false)
        chip.text = tag.title
        chip.isChecked = isSelected
    }
}
