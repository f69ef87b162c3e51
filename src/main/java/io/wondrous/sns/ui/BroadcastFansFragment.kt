/*
 * newInstance packs the broadcast id and the flags into the arguments. onAttach takes the video
 * repository from the injector. onViewCreated loads viewers sorted by diamonds on the io scheduler
 * and hands them to FansAdapter on the main thread, and onDestroyView drops that request. Rows
 * reuse the platform's two-line list item, and a row click goes through onFanClicked to the
 * broadcast callbacks.
 */
package io.wondrous.sns.ui

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.VideoRepository
import io.wondrous.sns.data.model.SnsVideoViewer
import io.wondrous.sns.di.Injector
import io.wondrous.sns.findBroadcastCallbacks
import java.text.NumberFormat

/**
 * The fans of one broadcast, the page "this stream" of the fans tabs: the viewers who sent the
 * broadcast diamonds, the most first. A click opens the fan's mini profile while the broadcast is
 * on screen (not on the end screen).
 */
class BroadcastFansFragment : Fragment() {

    /**
     * Set in onAttach, so reading it before attach throws.
     */
    private lateinit var videoRepository: VideoRepository
    private val disposables = CompositeDisposable()
    /**
     * One adapter serves the fragment's whole life. A recreated view attaches the same adapter and
     * reloads its fans.
     */
    private val adapter = FansAdapter()

    /**
     * Read from the arguments on each access. newInstance always stores a non-null id, so the !!
     * fails only for a fragment built another way.
     */
    private val broadcastId: String get() = requireArguments().getString(ARG_BROADCAST_ID)!!
    /**
     * Reads false when the argument is missing, as getBoolean defaults to false.
     */
    private val isOnEndScreen: Boolean get() = requireArguments().getBoolean(ARG_IS_ON_END_SCREEN)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        videoRepository = Injector.get(context).dataComponent().video()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@BroadcastFansFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A single request with "0" and PAGE_SIZE; no later call asks for more. A failure is only
        // logged, leaving the list as it was.
        disposables.add(
            videoRepository.getAllViewersByDiamondSort(broadcastId, "0", PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ adapter.setFans(it.fans) }, { Log.e(TAG, "Could not read the fans of $broadcastId", it) })
        )
    }

    override fun onDestroyView() {
        // clear keeps the set usable for the next view's subscription. It also stops a late result
        // from reaching the adapter after the view is gone.
        disposables.clear()
        super.onDestroyView()
    }

    private fun onFanClicked(fan: SnsVideoViewer) {
        // On the end screen, rows ignore clicks.
        if (isOnEndScreen) return
        // Nothing happens when no broadcast callbacks are found.
        findBroadcastCallbacks()?.showMiniProfile(fan.userDetails.tmgUserId, false, null)
    }

    private inner class FansAdapter : RecyclerView.Adapter<FanHolder>() {
        private val fans = mutableListOf<SnsVideoViewer>()
        private val numberFormat = NumberFormat.getNumberInstance()

        /**
         * Replaces the whole list, so a repeated load shows no duplicates.
         */
        fun setFans(newFans: List<SnsVideoViewer>) {
            fans.clear()
            fans.addAll(newFans)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = fans.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FanHolder =
            FanHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

        override fun onBindViewHolder(holder: FanHolder, position: Int) {
            val fan = fans[position]
            holder.name.text = fan.userDetails.fullName
            // Formatted for the device locale, e.g. 12345 shows as 12,345 in English.
            holder.diamonds.text = numberFormat.format(fan.totalDiamonds)
            // The listener is set on every bind with this row's fan, so a recycled row opens the
            // right profile.
            holder.itemView.setOnClickListener { onFanClicked(fan) }
        }
    }

    private class FanHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(android.R.id.text1)
        val diamonds: TextView = view.findViewById(android.R.id.text2)
    }

    companion object {
        private const val TAG = "BroadcastFansFragment"
        private const val PAGE_SIZE = 50
        private const val ARG_BROADCAST_ID = "args:broadcastId"
        private const val ARG_IS_BROADCASTING = "args:isBroadcasting"
        private const val ARG_IS_ON_END_SCREEN = "args:isOnEndScreen"
        private const val ARG_IS_BOUNCER = "args:isBouncer"

        @JvmStatic
        fun newInstance(broadcastId: String, isBroadcasting: Boolean, isOnEndScreen: Boolean, isBouncer: Boolean) =
            BroadcastFansFragment().apply {
                arguments = bundleOf(
                    ARG_BROADCAST_ID to broadcastId,
                    ARG_IS_BROADCASTING to isBroadcasting,
                    ARG_IS_ON_END_SCREEN to isOnEndScreen,
                    ARG_IS_BOUNCER to isBouncer
                )
            }
    }
}
