/*
 * A bottom sheet lets the user pick tags from two lists, text chips and image tags, each shown by
 * its own TagsAdapter. Both adapters share one callback, which adds up their selections to cap
 * further picks and to refresh the counter text. View model observers fill each list and its
 * preselected tags. Tapping the done item sends the union of both selections to the view model,
 * and when its result arrives the fragment posts it as a fragment result and dismisses itself.
 */
package sns.tags.selection

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.meetme.util.android.ui.SpaceItemDecoration
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.meetme.util.kt.Delegates
import com.selvetor.di.viewmodel.ViewModel
import io.wondrous.sns.SnsImageLoader
import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.theme.SnsThemedBottomSheetDialogFragment
import javax.inject.Inject
import javax.inject.Named
import sns.tags.R
import sns.tags.data.TagsSource
import sns.tags.data.model.Tag
import sns.tags.tagsSelectionComponent
import unnamed.ViewVisibility

internal class TagsSelectionFragment : SnsThemedBottomSheetDialogFragment(),
    SnsInjectable<TagsSelectionFragment> {
    /**
     * Both adapters are assigned in onViewCreated, and the shared callback reads both, so its
     * getters only work once both exist.
     */
    private lateinit var textAdapter: TagsAdapter
    private lateinit var imageAdapter: TagsAdapter
    private lateinit var counterText: TextView
    private var toolbar: Toolbar? = null

    @ViewModel
    @Inject
    internal lateinit var viewModel: TagsSelectionViewModel

    @Inject
    internal lateinit var imageLoader: SnsImageLoader

    /**
     * Injected under the same name as the argument key; newInstance only accepts values above
     * zero.
     */
    @Inject
    @JvmField
    @Named(ARG_MAX_SELECTABLE_TAGS)
    internal var maxTagsToSelect: Int = 0

    /**
     * The default injector hands this fragment to the tags selection component for field
     * injection.
     */
    override var injector: SnsInjector<TagsSelectionFragment> by Delegates.settableLazy {
        SnsInjector<TagsSelectionFragment> { tagsSelectionComponent().inject(it) }
    }

    private val callback = object : TagsSelectionCallback {
        // With a maximum of 3, two text tags plus one image tag give 3, which is not below 3, so
        // no more tags can be picked.
        override val canSelectMoreTags: Boolean
            get() = textAdapter.selectedTags.size + imageAdapter.selectedTags.size < maxTagsToSelect

        override fun onTagSelectionChanged() {
            // The counter shows both lists' picks together, for example 2 of 5 when one text and
            // one image tag are selected.
            val count = textAdapter.selectedTags.size + imageAdapter.selectedTags.size
            counterText.text =
                getString(R.string.sns_selected_tag_count, count, maxTagsToSelect)
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the view model and maximum are set before any
        // view code reads them.
        injector.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.sns_tags_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val textTagsRv = view.findViewById<RecyclerView>(R.id.sns_tags_rv)
        (textTagsRv.layoutManager as FlexboxLayoutManager).alignItems = AlignItems.FLEX_START
        textAdapter = TagsAdapter(imageLoader, callback)
        textTagsRv.adapter = textAdapter
        // The cast throws if the themed base class ever supplies a dialog that is not a
        // BottomSheetDialog.
        val bottomSheetDialog = dialog as BottomSheetDialog
        val behavior = bottomSheetDialog.behavior
        // This must run after the adapter is attached, since it registers its observer on
        // recyclerView.adapter and does nothing when that is null.
        configureScrolling(textTagsRv, behavior)
        val chipSpacing = textTagsRv.resources
            .getDimensionPixelSize(R.dimen.sns_tag_chip_grid_spacing)
        textTagsRv.addItemDecoration(
            SpaceItemDecoration(0, chipSpacing, 0, chipSpacing, 0)
        )
        LiveDataUtils.observe(viewModel.textTags, viewLifecycleOwner) {
            textAdapter.submitList(it)
        }
        viewModel.preselectedTextTags.observe(viewLifecycleOwner) {
            textAdapter.addSelectedTags(it)
        }

        val imageTagsRv = view.findViewById<RecyclerView>(R.id.sns_tags_rv_image)

        imageAdapter = TagsAdapter(imageLoader, callback)
        imageTagsRv.adapter = imageAdapter
        val imageSpacing = resources
            .getDimensionPixelSize(R.dimen.sns_tag_image_grid_spacing)
        imageTagsRv.addItemDecoration(
            SpaceItemDecoration(0, imageSpacing, 0, 0, 0)
        )
        LiveDataUtils.observe(viewModel.imageTags, viewLifecycleOwner) {
            imageAdapter.submitList(it)
        }
        viewModel.preselectedImageTags.observe(viewLifecycleOwner) {
            imageAdapter.addSelectedTags(it)
        }
        // One flag shows or hides the subtitle, the main title and the image list together.
        LiveDataUtils.observe(viewModel.imageTagsVisible, viewLifecycleOwner) {
            ViewVisibility.setVisible(
                it,
                view.findViewById<View>(R.id.sns_tags_subtitle),
                view.findViewById<View>(R.id.sns_tags_main_title),
                imageTagsRv
            )
        }
        counterText = view.findViewById(R.id.textinput_counter)
        // The counter starts at zero and only changes when an adapter calls onTagSelectionChanged.
        counterText.text = getString(R.string.sns_selected_tag_count, 0, maxTagsToSelect)
        val toolbar: Toolbar = view.findViewById(R.id.sns_toolbar)
        toolbar.setOnMenuItemClickListener { menuItem ->
            return@setOnMenuItemClickListener if (menuItem.itemId == R.id.sns_tags_done) {
                // union keeps text tags first, then adds image tags not already present, so a tag
                // selected in both lists is sent once.
                viewModel.userSelectedTags(textAdapter.selectedTags.union(imageAdapter.selectedTags).toList())
                true
            } else false
        }
        this.toolbar = toolbar
        // The list is copied into an ArrayList for the bundle under KEY_FOR_TAGS, posted under
        // RESULT_TAGS, and then the sheet closes.
        LiveDataUtils.observe(viewModel.result(), viewLifecycleOwner) { selectedTags ->
            setFragmentResult(RESULT_TAGS, bundleOf(KEY_FOR_TAGS to ArrayList(selectedTags)))
            dismiss()
        }
    }

    /**
     * When items are inserted at position 0, such as the first list being submitted, this waits
     * for the next layout. If the list can scroll either way, it waits for the sheet's next
     * expansion and checks again. If the list still scrolls, sheet dragging is turned off so
     * vertical swipes scroll the list instead of moving the sheet.
     */
    private fun configureScrolling(recyclerView: RecyclerView, behavior: BottomSheetBehavior<*>) {
        recyclerView.adapter?.registerAdapterDataObserver(
            object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    if (positionStart == 0) {
                        recyclerView.addOnLayoutChangeListener(object :
                            View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                v: View,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int
                            ) {
                                // The listener removes itself, so each insertion at position 0
                                // leads to at most one check.
                                v.removeOnLayoutChangeListener(this)
                                // Once the sheet is expanded, a list that still scrolls changes the sheet behavior
                                if (v.canScrollVertically(1) || v.canScrollVertically(-1)) {
                                    behavior.doOnNextExpanded {
                                        // The check is repeated because the expanded sheet is
                                        // taller and the list may now fit without scrolling.
                                        if (recyclerView.canScrollVertically(1) || recyclerView.canScrollVertically(
                                                -1
                                            )
                                        ) {
                                            behavior.isDraggable = false
                                        }
                                    }
                                }
                            }
                        })
                    }
                }
            })
    }

    companion object {
        const val TAG = "TagsSelectionFragment"

        /**
         * Pre-selected tags
         */
        const val ARG_PRESELECTED_TAGS = "${TAG}.ARG_PRESELECTED_TAGS"
        const val ARG_MAX_SELECTABLE_TAGS = "${TAG}.ARG_MAX_SELECTABLE_TAGS"
        const val ARG_SOURCE = "${TAG}.ARG_SOURCE"
        const val KEY_FOR_TAGS = "${TAG}.KEY_FOR_TAGS"
        /**
         * RESULT_TAGS is the request key for the fragment result, and KEY_FOR_TAGS is the key of
         * the list inside its bundle.
         */
        const val RESULT_TAGS = "${TAG}.RESULT_TAGS"

        @JvmStatic
        fun getSelectedTags(result: Bundle): List<Tag> {
            // A missing key or a value that is not a List gives an empty list. Element types are
            // not checked by this cast.
            return result[KEY_FOR_TAGS] as? List<Tag> ?: emptyList()
        }

        /**
         * Open tags dialog for response
         */
        @JvmStatic
        fun newInstance(
            source: TagsSource,
            maxSelectableTags : Int,
            preselectedTags: List<Tag> = emptyList()
        ): TagsSelectionFragment {
            // A zero or negative maximum throws IllegalArgumentException.
            require(maxSelectableTags > 0)
            return TagsSelectionFragment().apply {
                arguments = bundleOf(
                    ARG_SOURCE to source,
                    ARG_MAX_SELECTABLE_TAGS to maxSelectableTags,
                    ARG_PRESELECTED_TAGS to preselectedTags.toTypedArray()
                )
            }
        }
    }
}

/**
 * Runs block once, the next time the sheet reaches STATE_EXPANDED, and ignores every other state.
 * crossinline is needed because block is called from inside the callback object.
 */
internal inline fun BottomSheetBehavior<*>.doOnNextExpanded(crossinline block: () -> Unit) {
    addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                // The callback is removed before block runs, so a later expansion does not call
                // block again.
                removeBottomSheetCallback(this)
                block()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    })
}
