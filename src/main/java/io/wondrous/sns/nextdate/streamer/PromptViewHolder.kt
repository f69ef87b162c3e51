/*
 * Binds one prompt string into a recycler row inflated from the prompt layout. The swipe-left hint
 * shows only on the second row, and only when the caller asks for it. Taps on the close button are
 * reported through OnItemClickListener.
 */
package io.wondrous.sns.nextdate.streamer

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.wondrous.sns.util.extensions.inflate
import sns.core.R
import unnamed.BaseViewHolder
import unnamed.ViewVisibility

class PromptViewHolder(parent: ViewGroup, private val clickListener: OnItemClickListener) :
    BaseViewHolder<String>(parent.inflate(R.layout.sns_next_date_prompt_view, false)) {

    private val promptTextView: TextView = itemView.findViewById(R.id.sns_next_date_prompt_text_view)
    private val promptHintSwipeLeftView: TextView =
        itemView.findViewById(R.id.sns_next_date_prompt_hint_swipe_left)
    private val closeBtn: View = itemView.findViewById(R.id.sns_next_date_prompt_close)

    init {
        closeBtn.setOnClickListener {
            // Taps are dropped when the holder no longer maps to an adapter position, for example
            // while its row is being removed.
            if (absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                clickListener.onCloseClicked(it)
            }
        }
    }

    fun bind(prompt: String, position: Int, showHint: Boolean) {
        super.bind(prompt, position)
        promptTextView.text = prompt
        // Position 1 is the second row. When showHint is false, the hint stays hidden on every
        // row.
        ViewVisibility.setVisible(position == 1 && showHint, promptHintSwipeLeftView)
    }
}
