/*
 * Turns a list of leaderboard spinner items into rows for a spinner. There is a collapsed row for
 * the current choice, and drop-down rows that are global leaderboards, contests, section headers
 * or an empty placeholder. Assigning items or selectedPosition triggers a redraw, and assigning
 * items also recomputes hasHeaders, which sets the side padding of drop-down rows. Both row kinds
 * fill their label and icon through bindView, which dispatches on contest versus global type.
 * Header and empty rows report themselves disabled, so they cannot be picked.
 */
package io.wondrous.sns.leaderboard.main

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.data.contests.SnsContest
import io.wondrous.sns.data.model.SnsLeaderboardType
import io.wondrous.sns.leaderboard.LeaderboardSpinnerItem
import io.wondrous.sns.util.extensions.setVisible
import io.wondrous.sns.util.extensions.inflate
import sns.core.R
import unnamed.DimensionUtils
import kotlin.properties.Delegates

class LeaderboardTypeAdapter constructor(
    private val context: Context,
    private val imageLoader: SnsImageLoader
) : BaseAdapter() {

    /**
     * True when any item in the current list is a Header; setViewPadding reads it to choose the
     * side padding.
     */
    internal var hasHeaders: Boolean = false

    /**
     * Moving the selection redraws the rows so the check image and selected text follow it;
     * assigning the same value triggers nothing.
     */
    var selectedPosition: Int by Delegates.observable(0) { _, old, new ->
        if (old != new) {
            notifyDataSetChanged()
        }
    }

    /**
     * Lists compare element by element, so assigning an equal list skips the redraw.
     */
    var items: List<LeaderboardSpinnerItem> by Delegates.observable(emptyList()) { _, old, new ->
        if (old != new) {
            notifyDataSetChanged()
        }
        // Inside the observer, items already returns the new list, so this runs on every
        // assignment, even when the redraw was skipped.
        hasHeaders = items.any { it is LeaderboardSpinnerItem.Header }
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): LeaderboardSpinnerItem {
        return items[position]
    }

    /**
     * The id is the position itself, so an item's id changes whenever the list shifts.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row may have shown a different item kind before, which is why
        // bindDropDownView sets the visibility of the details group, header and empty view on
        // every call.
        val view = convertView ?: parent.inflate(R.layout.sns_leaderboard_type_expanded, false)
        val textview = view.findViewById<TextView>(R.id.sns_leaderboard_type_expanded_text)
        val selectedTextView = view.findViewById<TextView>(R.id.sns_leaderboard_type_expanded_selected_textview)
        val imageview = view.findViewById<ImageView>(R.id.sns_leaderboard_expanded_leaderboard_image)
        val checkimage = view.findViewById<ImageView>(R.id.sns_leaderboard_expanded_selection_image)
        val group = view.findViewById<View>(R.id.leaderboard_type_expanded_details)
        val header = view.findViewById<TextView>(R.id.leaderboard_type_header)
        val emptyView = view.findViewById<View>(R.id.leaderboard_type_empty_view)
        bindDropDownView(getItem(position), position, group, textview, selectedTextView, header, imageview, emptyView, checkimage)
        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The collapsed row only has a label and an icon, filled the same way as in the drop-down.
        val view = convertView ?: parent.inflate(R.layout.sns_leaderboard_type_collapsed, false)
        val textview = view.findViewById<TextView>(R.id.sns_leaderboard_collapsed_checkedtextview)
        val imageview = view.findViewById<ImageView>(R.id.sns_leaderboard_collapsed_image)
        bindView(textview, imageview, getItem(position))
        return view
    }

    private fun bindDropDownView(spinnnerItem: LeaderboardSpinnerItem, position: Int, parent: View, textView: TextView, selectedTextView: TextView, sectionHeader: TextView, imageView: ImageView, emptyView: View, selectionImage: ImageView) {
        when (spinnnerItem) {
            is LeaderboardSpinnerItem.Global,
            is LeaderboardSpinnerItem.Contest -> {
                // For example, with selectedPosition 2, row 2 hides the plain text, shows the
                // selected text and check image, and binds its label into selectedTextView; every
                // other row does the opposite.
                textView.isVisible = position != selectedPosition
                selectedTextView.isVisible = position == selectedPosition
                selectionImage.isVisible = position == selectedPosition
                bindView(if (position == selectedPosition) selectedTextView else textView, imageView, spinnnerItem)
                emptyView.setVisible(false)
                sectionHeader.setVisible(false)

                // The group is shown again here because a recycled header or empty row may have
                // hidden it.
                parent.setVisible(true)
                setViewPadding(parent)
            }
            is LeaderboardSpinnerItem.Header -> {
                emptyView.setVisible(false)
                parent.setVisible(false)
                sectionHeader.setVisible(true)
                sectionHeader.setText(spinnnerItem.stringResId)
            }
            is LeaderboardSpinnerItem.EmptyView -> {
                emptyView.setVisible(true)
                sectionHeader.setVisible(false)
                parent.setVisible(false)
            }
        }
    }

    private fun setViewPadding(view: View) {
        // The side padding is 20dp when the list has headers and 16dp otherwise; top and bottom
        // padding stay as they are.
        val padding = DimensionUtils.dpToPx(context, if (hasHeaders) 20 else 16).toInt()
        view.setPadding(padding, view.paddingTop, padding, view.paddingBottom)
    }

    override fun isEnabled(position: Int): Boolean {
        // Indexing the list directly means a position outside the list throws.
        val item = items[position]
        return item !is LeaderboardSpinnerItem.Header && item !is LeaderboardSpinnerItem.EmptyView
    }

    private fun bindContestView(itemView: TextView, imageView: ImageView, snsContest: SnsContest) {
        itemView.text = snsContest.name
        val options = SnsImageLoader.Options.with()
            .error(R.drawable.sns_ic_leaderboard_contest_icon_error)
            .build()
        // With no logo URL, the trophy drawable is shown; a failed load shows the error drawable
        // set in options.
        if (snsContest.style.logoImageUrl != null) {
            imageLoader.loadImage(snsContest.style.logoImageUrl, imageView, options)
        } else {
            imageView.setImageResource(R.drawable.sns_ic_contest_trophy)
        }
    }

    private fun bindGlobalView(imageView: ImageView, itemView: TextView, type: SnsLeaderboardType) {
        // For any type other than these three, the label and image keep whatever they already
        // held.
        when (type) {
            SnsLeaderboardType.POPULAR -> {
                imageView.setImageResource(R.drawable.sns_ic_leader_popular)
                itemView.setText(R.string.sns_leaderboard_tab_most_popular)
            }
            SnsLeaderboardType.DIAMONDS -> {
                imageView.setImageResource(R.drawable.sns_ic_leader_diamond)
                itemView.setText(R.string.sns_leaderboard_tab_top_diamonds)
            }
            SnsLeaderboardType.BATTLE_WINS -> {
                imageView.setImageResource(R.drawable.sns_ic_vs_colored)
                itemView.setText(R.string.sns_leaderboard_battle_wins)
            }
            else -> {
            }
        }
    }

    /**
     * Header and EmptyView items bind nothing here, so their label and icon stay as the layout or
     * the previous binding left them.
     */
    private fun bindView(itemView: TextView, imageView: ImageView, type: LeaderboardSpinnerItem) = when (type) {
        is LeaderboardSpinnerItem.Contest -> bindContestView(itemView, imageView, type.snsContest)
        is LeaderboardSpinnerItem.Global -> bindGlobalView(imageView, itemView, type.leaderboardType)
        is LeaderboardSpinnerItem.EmptyView -> {}
        is LeaderboardSpinnerItem.Header -> {}
    }
}
