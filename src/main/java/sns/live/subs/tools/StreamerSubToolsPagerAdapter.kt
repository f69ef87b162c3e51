/*
 * Pages the tools tabs, one fragment per StreamerSubToolsTab, in the order given to setItems. It
 * also builds the tab titles, adding the subscriber count once it is known.
 */
package sns.live.subs.tools

import android.content.Context
import androidx.fragment.app.Fragment
import sns.live.subs.data.StreamerSubToolsTab
import sns.live.subs.res.R
import sns.live.subs.settings.StreamerSubSettingsFragment
import sns.live.subs.subscribers.StreamerSubSubscribersFragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class StreamerSubToolsPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * -1 means no count has been reported yet, so the title falls back to the plain label.
     */
    private var numberOfSubscribers: Int = -1

    private val fragments: MutableList<StreamerSubToolsTab> = ArrayList()

    fun getFragmentPosition(tab: StreamerSubToolsTab) = fragments.indexOf(tab)

    override fun getItemCount(): Int = fragments.size

    /**
     * Ids come from the enum ordinal, so a tab keeps its fragment state when setItems reorders the
     * list; containsItem uses the same ids, so a tab that is removed has its fragment released.
     */
    override fun getItemId(position: Int): Long = fragments[position].ordinal.toLong()

    override fun containsItem(itemId: Long): Boolean = fragments.any { it.ordinal.toLong() == itemId }

    override fun createFragment(position: Int): Fragment = when(fragments[position]) {
        StreamerSubToolsTab.SUBSCRIBERS -> StreamerSubSubscribersFragment.newInstance()
        StreamerSubToolsTab.SETTINGS -> StreamerSubSettingsFragment.newInstance()
    }

    fun setItems(items: List<StreamerSubToolsTab>) {
        fragments.clear()
        fragments.addAll(items)
        notifyDataSetChanged()
    }

    fun getName(context: Context, position: Int): CharSequence = when (fragments[position]) {
        // Example: after setSubscriberCount(5), the title is the with-amount string formatted with
        // 5; before any count, it is the plain subscribers label.
        StreamerSubToolsTab.SUBSCRIBERS -> if (numberOfSubscribers == -1) {
            context.getString(R.string.sns_subs_subscribers)
        } else {
            context.getString(R.string.sns_subs_subscribers_with_amount, numberOfSubscribers)
        }
        StreamerSubToolsTab.SETTINGS -> context.getString(R.string.sns_subs_settings)
    }

    fun setSubscriberCount(count: Int) {
        numberOfSubscribers = count

        val subPosition = getFragmentPosition(StreamerSubToolsTab.SUBSCRIBERS)
        // It can be -1 if we're filtering it out
        if (subPosition >= 0) {
            notifyItemChanged(subPosition)
        }
    }
}
