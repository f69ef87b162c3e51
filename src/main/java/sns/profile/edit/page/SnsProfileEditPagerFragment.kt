/*
 * Runs a multi-page profile editing flow in a ViewPager2 whose pages come from the view model's
 * module list, with swiping turned off so pages move only through code. The next button feeds
 * confirmSubject, which page content reads through the ProfiledEditPageCallback this fragment
 * provides. Content then calls flowContinue, which moves one page forward or, on the last page,
 * reports onFinish to the host Callback. Each module emission swaps the pager items, re-registers
 * a page listener that toggles the GDPR text, rebinds the tab layout and refreshes the indicator.
 * An empty module list calls flowContinue at once.
 */
package sns.profile.edit.page

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.meetme.util.android.KeyboardChangeListener
import com.meetme.util.android.os.getParcelableDataExtra
import com.meetme.util.android.os.toParcelableDataArgs
import com.meetme.util.androidx.lifecycle.observe
import com.meetme.util.androidx.lifecycle.savedStateViewModel
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.androidx.viewpager2.isLastItem
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialFragment
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import sns.androidx.fragment.instantiate
import sns.profile.edit.page.adapter.ProfileEditModuleFragmentFactory
import sns.profile.edit.page.adapter.ProfileEditModulePagerAdapter
import sns.profile.edit.page.adapter.ProfileEditPageItem
import sns.profile.edit.page.content.ProfilePageMainViewModel
import sns.profile.edit.page.view.ProfileEditNavView

class SnsProfileEditPagerFragment @Inject constructor(
    private val viewModelFactory: ProfilePageMainViewModel.Factory,
    override val snsTheme: SnsTheme?,
) : SnsMaterialFragment(), ProfiledEditPageCallback.Provider {

    /**
     * Interface used to communicate resulting events for this profile editing experience.
     */
    interface Callback {
        /** Used to communicate the event of finishing the profile editing flow. */
        fun onFinish() {}
        /** Used to communicate the event of cancelling the profile editing flow. */
        fun onCancel() {}
        /** Used to communicate the event of some error internally in the profile editing flow. */
        fun onError() {}
    }

    /**
     * Read lazily from the fragment arguments, so requireArguments throws if the fragment was
     * built without them; createInstance supplies them.
     */
    private val args: ProfileEditPageArgs by lazy { requireArguments().getParcelableDataExtra() }

    /**
     * Set by the host through setCallback; while null, cancel, finish and error events are
     * dropped.
     */
    private var callback: Callback? = null

    /**
     * Assigned in onViewCreated; reading these earlier throws.
     */
    private lateinit var viewPager: ViewPager2
    private lateinit var closeView: View
    private lateinit var mProfileEditNavView: ProfileEditNavView
    /**
     * Cleared in onDestroyView so that a new view builds a fresh adapter in setPageItems instead
     * of reusing one tied to the old pager.
     */
    private var viewPagerAdapter: ProfileEditModulePagerAdapter? = null

    /**
     * Built by the injected factory from args, through savedStateViewModel.
     */
    private val profileViewModel: ProfilePageMainViewModel by savedStateViewModel { viewModelFactory.create(args) }
    /**
     * Hides the close button while the keyboard is shown and shows it again when the keyboard
     * closes.
     */
    private val keyboardListener = KeyboardChangeListener.OnKeyboardChangedListener { closeView.isVisible = !it }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.sns_profile_edit_pager_fragment, container, false)
    }

    /**
     * Removes the listener added in onViewCreated, then drops the adapter before the view goes
     * away.
     */
    override fun onDestroyView() {
        KeyboardChangeListener.removeListener(keyboardListener)
        viewPagerAdapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        KeyboardChangeListener.addListener(keyboardListener, view)
        closeView = view.findViewById(R.id.sns_profile_edit_close)
        closeView.setOnClickListener { callback?.onCancel() }
        mProfileEditNavView = view.findViewById(R.id.sns_profile_edit_nav)
        // The click only emits; nothing navigates here. Page content must subscribe to confirm and
        // call flowContinue itself.
        mProfileEditNavView.nextButton.setOnClickListener { confirmSubject.onNext(Unit) }

        viewPager = view.findViewById(R.id.sns_profile_edit_pager)
        // Swiping is off, so pages change only through flowContinue.
        viewPager.isUserInputEnabled = false
        (viewPager.children.firstOrNull { it is RecyclerView } as RecyclerView?)?.run main@ {
            /**
             * No need for any nested scrolling behavior as every module represents it's own
             * full-width page.
             */
            isNestedScrollingEnabled = false
        }

        // Serves as the callback for the page change handler and for the empty-list case across
        // all emissions for this view.
        val contentCallback = provideProfiledEditPageCallback()
        // Holds the current page listener across emissions so the next emission can unregister it.
        val onPageChangeCallback = Ref.ObjectRef<ViewPager2.OnPageChangeCallback>()

        profileViewModel.modules().observe(viewLifecycleOwner) { replacementItems ->
            when {
                replacementItems.isEmpty() -> {
                    // No editable modules were provided, so the flow simply continues.
                    contentCallback.flowContinue()
                }
                else -> {
                    // The listener is registered before the items are swapped, so it sees page
                    // selections for the new list.
                    setupPageChangeHandler(
                        ref = onPageChangeCallback,
                        fragment = this,
                        callback = contentCallback,
                        items = replacementItems
                    )
                    setPageItems(replacementItems)
                    contentCallback.navView.bindTabLayout(viewPager)
                    updateIndicatorState()
                }
            }
        }
    }

    override fun provideProfiledEditPageCallback() = object : ProfiledEditPageCallback {
        override val navView: ProfileEditNavView
            get() = mProfileEditNavView

        override val confirm: Observable<Unit>
            get() = confirmSubject.hide()

        override fun showLoading(show: Boolean) {
            mProfileEditNavView.showLoading(show)
        }

        override fun flowContinue() {
            // With three pages and the current page at index 1, the pager moves to index 2 and
            // refreshes the indicator. At index 2, the host gets onFinish instead.
            if (viewPager.isLastItem()) {
                callback?.onFinish()
            } else {
                viewPager.currentItem = viewPager.currentItem + 1
                updateIndicatorState()
            }
        }

        // Reports onError, not onCancel. Cancel comes only from the close button.
        override fun flowCancel() {
            callback?.onError()
        }

        override fun showCloseButton(show: Boolean) {
            closeView.isVisible = show
        }

        override fun showGdprText(show: Boolean) {
            mProfileEditNavView.showGdpr(show)
        }
    }

    private fun setupPageChangeHandler(
        ref: Ref.ObjectRef<ViewPager2.OnPageChangeCallback>,
        fragment: SnsProfileEditPagerFragment,
        callback: ProfiledEditPageCallback,
        items: List<ProfileEditPageItem>,
    ) {
        // Unregisters the previous emission's listener so only one listener is active at a time.
        ref.element?.let { fragment.viewPager.unregisterOnPageChangeCallback(it) }

        ref.element = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Uses the list captured when the listener was registered. getOrNull skips
                // positions outside it.
                items.getOrNull(position)?.let {
                    callback.showGdprText(it.module.isGdprMessageRequired)
                }
            }
        }.also(fragment.viewPager::registerOnPageChangeCallback)
    }

    private fun setPageItems(items: List<ProfileEditPageItem>) {
        // The adapter is created once per view. Later emissions only swap its items, so the pager
        // keeps the same adapter instance.
        if (viewPagerAdapter == null) {
            val factory = ProfileEditModuleFragmentFactory(args)
            viewPagerAdapter = ProfileEditModulePagerAdapter(this, factory, items)
            viewPager.adapter = viewPagerAdapter
        } else {
            viewPagerAdapter!!.items = items
        }
    }

    /**
     * The indicator shows only when the adapter counts more than one item with indicators and the
     * current item allows it. For example, an itemCountWithIndicators of 1 keeps it hidden on
     * every page.
     */
    private fun updateIndicatorState() {
        viewPagerAdapter?.run {
            mProfileEditNavView.showPageIndicator = itemCountWithIndicators > 1 &&
                getItem(viewPager.currentItem).showIndicator
        }
    }

    /**
     * The host should set this before the user can act. Until then, events are dropped.
     */
    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    fun getCallback(): Callback? {
        return callback
    }

    /**
     * Emits each time the next button of the navigation view is clicked.
     */
    private val confirmSubject: PublishSubject<Unit> = PublishSubject.create()

    companion object {
        fun createInstance(context: Context, fm: FragmentManager, args: ProfileEditPageArgs): SnsProfileEditPagerFragment {
            return fm.instantiate(context, SnsProfileEditPagerFragment::class, args.toParcelableDataArgs())
        }

        // Reuses a fragment already in the container, as after recreation, so no duplicate is
        // added. In that case the passed args are ignored and the existing fragment keeps its own.
        // A new fragment is attached asynchronously because commit does not run immediately.
        fun addSingle(context: Context, fm: FragmentManager, args: ProfileEditPageArgs, @IdRes containerId: Int): SnsProfileEditPagerFragment {
            return (fm.findFragmentById(containerId) as? SnsProfileEditPagerFragment)
                ?: createInstance(context, fm, args).also { fragment ->
                    fm.beginTransaction()
                        .add(containerId, fragment)
                        .commit()
                }
        }
    }
}
