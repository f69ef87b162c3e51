/*
 * Binds the list of SettingsItem rows to a RecyclerView through an async differ that uses
 * SettingsItemDiffCallback. Each view holder receives the same click callback, picker streams and
 * selection callbacks that were given to the adapter. The picker Observables come in from outside,
 * so their emissions drive pickers in the holders, and choices go back through onColorSelected and
 * onHeartSelected. Window attach and detach events are passed on to the holder.
 */
package sns.live.subs.settings

import android.view.ViewGroup

import com.meetme.util.androidx.recyclerview.AdapterDelegateAdapter
import com.meetme.util.androidx.recyclerview.AsyncDifferAdapterDelegate
import com.meetme.util.androidx.recyclerview.RecyclerListAdapter

import io.wondrous.sns.util.extensions.inflate

import sns.live.subs.R
import sns.live.subs.data.SubsChatColorTheme

import io.reactivex.Observable

class StreamerSubSettingsAdapter(
    private val clickListener: (SettingsItem) -> Unit,
    private val showColorPicker: Observable<List<SubsChatColorTheme>>,
    private val onColorSelected: (SubsChatColorTheme) -> Unit,
    private val showHeartPicker: Observable<List<String>>,
    private val onHeartSelected: (String) -> Unit
) : RecyclerListAdapter<SettingsItem, StreamerSubSettingsViewHolder>(createDiffer()) {

    companion object {
        /**
         * Lives in the companion because it is called in the superclass constructor argument,
         * where instance members cannot be used yet.
         */
        fun createDiffer(): AdapterDelegateAdapter.Factory<SettingsItem, StreamerSubSettingsViewHolder> =
            AsyncDifferAdapterDelegate.createFactory<SettingsItem, StreamerSubSettingsViewHolder>(SettingsItemDiffCallback())
    }

    /**
     * viewType is ignored, so every row kind inflates the same regular layout and the holder works
     * out what to show.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StreamerSubSettingsViewHolder =
        StreamerSubSettingsViewHolder(
            parent.inflate(R.layout.sns_streamer_subs_settings_list_item_regular, false),
            clickListener,
            showColorPicker,
            onColorSelected,
            showHeartPicker,
            onHeartSelected,
        )

    /**
     * Tells the holder its view is now on screen, after the base adapter has handled the event.
     */
    override fun onViewAttachedToWindow(holder: StreamerSubSettingsViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.onAttachedToWindow()
    }

    /**
     * Mirrors the attach call so the holder learns its view has left the window.
     */
    override fun onViewDetachedFromWindow(holder: StreamerSubSettingsViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetachedFromWindow()
    }
}
