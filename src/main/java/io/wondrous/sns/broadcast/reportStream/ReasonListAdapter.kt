/*
 * Shows report reasons as a tappable list whose rows are inflated from a layout and labelled
 * through toReportReasonStringRes. A tap on a row passes that row's reason to the listener given
 * at construction. The adapter and its holders share one flag, which picks the label for the
 * sexual-content reason. Toggling the flag rebinds only the rows holding SEXUAL_CONTENT.
 */
package io.wondrous.sns.broadcast.reportStream

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.meetme.util.android.viewId
import com.meetme.util.androidx.recyclerview.RecyclerListAdapter
import com.meetme.util.androidx.recyclerview.RecyclerListViewHolder
import com.meetme.util.androidx.recyclerview.SimpleAdapterDelegate
import io.wondrous.sns.data.model.broadcast.report.ReportStreamReason
import io.wondrous.sns.data.model.broadcast.report.ReportStreamReason.SEXUAL_CONTENT
import io.wondrous.sns.util.extensions.inflate
import sns.core.R

internal class ReasonListAdapter(
    private val listener: OnItemClickListener
) : RecyclerListAdapter<ReportStreamReason, ReasonListAdapter.ReasonViewHolder>(SimpleAdapterDelegate.createFactory()) {

    /**
     * Each holder reads this flag in bind, so a row shows the new label only after it is rebound.
     */
    private var sexualContentReasonNonNudeTextEnabled = false

    fun sexualContentReasonNonNudeTextEnabled(enable: Boolean) {
        val changed = sexualContentReasonNonNudeTextEnabled != enable
        sexualContentReasonNonNudeTextEnabled = enable
        // A rebind happens only when the value really flips, so setting the same value twice
        // leaves the list untouched.
        if (changed) {
            val size = itemCount
            for (i in 0 until size) {
                // Only SEXUAL_CONTENT has two labels, so this is the only row type that needs a
                // rebind.
                if (getItem(i) == SEXUAL_CONTENT) {
                    notifyItemChanged(i)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder {
        return ReasonViewHolder(parent.inflate(R.layout.sns_report_reason_item, false))
    }

    inner class ReasonViewHolder(view: View) : RecyclerListViewHolder<ReportStreamReason>(view) {
        val buttonView by viewId<TextView>(R.id.sns_report_reason_btn)

        init {
            itemView.setOnClickListener {
                // item is nullable here, and a click on a holder with no item reports nothing.
                item?.let { reason -> listener.reasonSelected(reason) }
            }
        }

        override fun bind(item: ReportStreamReason, position: Int, items: List<Any>) {
            super.bind(item, position, items)

            buttonView.setText(item.toReportReasonStringRes(sexualContentReasonNonNudeTextEnabled))
        }
    }

    interface OnItemClickListener {
        fun reasonSelected(reason: ReportStreamReason)
    }
}
