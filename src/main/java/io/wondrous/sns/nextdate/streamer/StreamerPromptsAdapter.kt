package io.wondrous.sns.nextdate.streamer

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * The next date prompts shown to the streamer, one [PromptViewHolder] each; the close button of
 * any prompt goes to [clickListener].
 */
class StreamerPromptsAdapter(
    private val prompts: List<String>,
    private val clickListener: OnItemClickListener
) : RecyclerView.Adapter<PromptViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromptViewHolder =
        PromptViewHolder(parent, clickListener)

    override fun onBindViewHolder(holder: PromptViewHolder, position: Int) {
        holder.bind(prompts[position], position, true)
    }

    override fun getItemCount(): Int = prompts.size
}
