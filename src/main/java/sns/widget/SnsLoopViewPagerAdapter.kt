package sns.widget

import android.database.DataSetObserver
import android.os.Parcelable
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * Shows the pages of [adapter] over and over, so a pager can be swiped on past the last page to
 * the first again (and back). Positions are the adapter's positions repeated [LOOPS] times; with a
 * single page there is nothing to loop.
 */
class SnsLoopViewPagerAdapter(private val adapter: PagerAdapter) : PagerAdapter() {

    private val realCount: Int get() = adapter.count

    /** The position in [adapter] of a position of this adapter. */
    fun toRealPosition(position: Int): Int = if (realCount == 0) 0 else position % realCount

    override fun getCount(): Int = if (realCount > 1) realCount * LOOPS else realCount

    override fun isViewFromObject(view: android.view.View, obj: Any): Boolean = adapter.isViewFromObject(view, obj)

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        adapter.instantiateItem(container, toRealPosition(position))

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) =
        adapter.destroyItem(container, toRealPosition(position), obj)

    override fun startUpdate(container: ViewGroup) = adapter.startUpdate(container)

    override fun finishUpdate(container: ViewGroup) = adapter.finishUpdate(container)

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) =
        adapter.setPrimaryItem(container, toRealPosition(position), obj)

    override fun getPageTitle(position: Int): CharSequence? = adapter.getPageTitle(toRealPosition(position))

    override fun getPageWidth(position: Int): Float = adapter.getPageWidth(toRealPosition(position))

    override fun getItemPosition(obj: Any): Int = adapter.getItemPosition(obj)

    override fun saveState(): Parcelable? = adapter.saveState()

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) = adapter.restoreState(state, loader)

    override fun registerDataSetObserver(observer: DataSetObserver) {
        super.registerDataSetObserver(observer)
        adapter.registerDataSetObserver(observer)
    }

    override fun unregisterDataSetObserver(observer: DataSetObserver) {
        super.unregisterDataSetObserver(observer)
        adapter.unregisterDataSetObserver(observer)
    }

    companion object {
        const val LOOPS = 1000
    }
}
