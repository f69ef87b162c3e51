/*
 * An abstract ListAdapter that renders a flat list of category headers and tag chips from
 * CategoryElement values. Subclasses choose which view types are headers and may swap the
 * LayoutInflater. Lists are diffed with plain equality. Neither element class overrides equals, so
 * two elements match only when they are the same instance. Chip clicks go straight to the listener
 * with the tag's item. Selection is shown only from the `selected` flag of the elements the caller
 * submits.
 */
package sns.profile.edit.page.module.select

import android.graphics.Typeface
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.chip.Chip

import io.wondrous.sns.util.Truss

import sns.profile.edit.page.R

/**
 * Rather complicated select adapter witch supports multiple categories and multiple item selection.
 *
 * C — key of the categories
 * CI — values inside each category
 *
 * Also uses different view holders to render a flat list call header and items (tags) inside
 */
abstract class ProfileEditSelectCategorizedOptionsAdapter<C, CI>(
    private val categoryFormatter: CategoryFormatter<C>,
    private val itemFormatter: Formatter<CI>,
    private val listener: Listener<CI>
) : ListAdapter<ProfileEditSelectCategorizedOptionsAdapter.CategoryElement<C, CI>, ProfileEditSelectCategorizedOptionsAdapter.ViewHolder<C, CI>>(
    DiffCallback<C, CI>()
) {

    protected open fun getLayoutInflater(viewType: Int, parent: ViewGroup): LayoutInflater {
        return LayoutInflater.from(parent.context)
    }

    /**
     * Overriding this hook does not catch chip clicks. TagHolder is built in onCreateViewHolder
     * with the listener itself, so its clicks skip this method.
     */
    protected open fun onItemSelected(item: CI) {
        listener.onItemSelected(item)
    }

    override fun onBindViewHolder(holder: ViewHolder<C, CI>, position: Int) {
        // The casts assume that the holder made for this position's view type matches the element
        // kind. If a header element gets a TagHolder, the cast throws.
        when (val item = getItem(position)) {
            is CategoryItem -> {
                (holder as TagHolder).bind(item)
            }
            is CategoryHeader -> {
                (holder as HeaderHolder).bind(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<C, CI> {
        val inflater = getLayoutInflater(viewType, parent)

        return if (isHeaderViewType(viewType)) {
            val view = inflater.inflate(R.layout.sns_profile_edit_category_title, parent, false)

            // This applies only under a FlexboxLayoutManager. A flexGrow of 100 lets the header
            // take the free space on its flex line.
            view.layoutParams.let {
                if (it is FlexboxLayoutManager.LayoutParams) {
                    it.order = 1
                    it.flexGrow = 100.0f
                }
            }

            HeaderHolder(view, categoryFormatter)
        } else {
            val view = inflater.inflate(R.layout.sns_profile_category_item_tag, parent, false)

            TagHolder(view, listener, itemFormatter)
        }
    }

    protected abstract fun isHeaderViewType(viewType: Int): Boolean

    /**
     * Item
     */
    sealed class CategoryElement<C, CI>

    /**
     * Header
     */
    class CategoryHeader<C, CI>(
        val category: C
    ) : CategoryElement<C, CI>()

    /**
     * Item itself
     */
    class CategoryItem<C, CI>(
        val category: C,
        val item: CI,
        val selected: Boolean = false
    ) : CategoryElement<C, CI>(),
        Selectable {

        override fun selected(): Boolean = selected
    }

    /**
     * Compares elements by equality
     */
    private class DiffCallback<C, CI> : DiffUtil.ItemCallback<CategoryElement<C, CI>>() {
        /**
         * Both checks use the same equality. An element whose content differs is never seen as the
         * same item with changed content, so DiffUtil treats it as a removal plus an insertion.
         */
        override fun areItemsTheSame(
            oldItem: CategoryElement<C, CI>,
            newItem: CategoryElement<C, CI>
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: CategoryElement<C, CI>,
            newItem: CategoryElement<C, CI>
        ): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * Space for the customization
     */
    abstract class ViewHolder<C, CI>(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Item View holder
     */
    class TagHolder<C, CI> constructor(
        itemView: View,
        listener: Listener<CI>,
        private val itemFormatter: Formatter<CI>
    ) : ViewHolder<C, CI>(itemView) {

        /**
         * The tag layout's root must be a Chip, or the cast throws.
         */
        private val chip: Chip = itemView as Chip

        private var cachedItem: CategoryItem<C, CI>? = null

        init {
            chip.setOnClickListener {
                // Clearing the chip's own toggle right away means the checked look comes only from
                // bind. It shows once the caller submits a list whose CategoryItem has `selected`
                // set.
                chip.isChecked = false
                cachedItem?.let {
                    listener.onItemSelected(it.item)
                }
            }
        }

        fun bind(item: CategoryItem<C, CI>) {
            cachedItem = item
            var value: CharSequence = itemFormatter.formatItem(item.item)

            // Selected tags get a bold span on the formatted text as well as the checked chip
            // state.
            if (item.selected) {
                value = Truss()
                    .pushSpan(StyleSpan(Typeface.BOLD))
                    .append(value)
                    .build()
            }

            chip.text = value

            chip.isChecked = item.selected
        }
    }

    /**
     * Header
     */
    class HeaderHolder<C, CI>(
        itemView: View,
        private val categoryFormatter: CategoryFormatter<C>
    ) : ViewHolder<C, CI>(itemView) {

        /**
         * If the header layout lacks category_name, assigning the null result to this non-null
         * property throws when the holder is created.
         */
        private val title: TextView = itemView.findViewById(R.id.category_name)

        fun bind(item: CategoryHeader<C, CI>) {
            title.text = categoryFormatter.formatCategory(item.category)
        }
    }

    /**
     * Category convertor
     */
    interface CategoryFormatter<C> {
        fun formatCategory(category: C): CharSequence
    }

    /**
     * Simple Text representation
     */
    fun interface Formatter<CI> {
        fun formatItem(item: CI): CharSequence
    }

    /**
     * Selection listener
     */
    fun interface Listener<CI> {
        fun onItemSelected(item: CI)
    }

    /**
     * Selection action item
     */
    protected interface Selectable {
        fun selected(): Boolean
    }
}
