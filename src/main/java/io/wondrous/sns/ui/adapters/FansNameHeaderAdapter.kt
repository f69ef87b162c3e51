/*
 * Header row whose text is a fixed string resource, set when the row's view holder is created.
 */
package io.wondrous.sns.ui.adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import sns.core.R
import unnamed.HeaderAdapter

class FansNameHeaderAdapter(
    @StringRes private val fansHeaderTitleRes: Int
) : HeaderAdapter(R.layout.sns_fans_name_header) {

    /**
     * The layout's root view is cast to TextView, and the title is set once at creation.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        super.onCreateViewHolder(parent, viewType).apply {
            (itemView as TextView).setText(fansHeaderTitleRes)
        }
}
