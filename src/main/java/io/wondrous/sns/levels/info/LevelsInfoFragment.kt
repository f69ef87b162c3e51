/*
 * Builds the levels info screen: a background image, a heading holding the highest group title,
 * and a list of icon-and-text rows, all styled from a theme attribute. newInstance stores the
 * chosen attribute and a streamer flag in the arguments. onAttach injects the view model and turns
 * the attribute into styledContext, which onGetLayoutInflater then applies to every inflation.
 * onViewCreated picks streamer or viewer assets and observes the view model; once config data
 * arrives, it reads parallel icon and label arrays from the style, filters them by the config
 * flags and appends one TextView per row. The layout listener is released in onDestroyView and
 * styledContext in onDetach.
 */
package io.wondrous.sns.levels.info

import android.content.Context
import android.os.Bundle
import android.text.Annotation
import android.text.SpannableStringBuilder
import android.text.style.CharacterStyle
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment

import com.meetme.util.android.viewId
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import com.selvetor.di.viewmodel.ViewModel

import io.wondrous.sns.fragment.SnsFragment
import io.wondrous.sns.theme.resolveAttribute
import io.wondrous.sns.util.SnsTheme
import io.wondrous.sns.util.extensions.Resources

import javax.inject.Inject

import sns.core.R

import unnamed.BundleHelper
import androidx.core.widget.TextViewCompat

class LevelsInfoFragment : SnsFragment() {

    @Inject
    @ViewModel
    lateinit var viewModel: LevelsInfoViewModel

    private val levelsInfoRootLayout by viewId<ViewGroup>(R.id.levels_info_root_layout)
    private val levelsInfoBackgroundImage by viewId<ImageView>(R.id.levels_info_background_image)

    // Pushes the background image down when the root layout's bottom edge changes
    private val moveBackgroundLayoutListener =
        View.OnLayoutChangeListener { _, _, top, _, bottom, _, _, _, oldBottom ->
            if (bottom != oldBottom) {
                levelsInfoBackgroundImage.top.toFloat().let {
                    // The image is only pushed down, never pulled up: with top 0 and bottom 1000
                    // the constraint is 750, so an image top of 600 gets translationY 150, while
                    // an image top of 800 keeps its current translation.
                    val constraint = (top + bottom) * 0.75f
                    if (it < constraint) {
                        levelsInfoBackgroundImage.translationY = constraint - it
                    }
                }
            }
        }

    /**
     * Themed context built in onAttach from the resolved style; it feeds both inflation and
     * getContentRows, and it is null before attach and after detach.
     */
    private var styledContext: Context? = null

    /**
     * Reads icon and label array references from the styled attributes and pairs them by index. It
     * throws IllegalStateException if either array reference is missing or the two sizes differ.
     */
    private fun getContentRows(context: Context): Iterable<RowItemContent> {

        val attributes = context.obtainStyledAttributes(R.styleable.SnsLevelsInfoStyle)

        if (parentFragment !is DialogFragment) {
            val titleRes = attributes.getResourceId(R.styleable.SnsLevelsInfoStyle_snsLevelsInfoTitleText, 0)
            activity?.setTitle(titleRes)
        }

        val iconArrayRes = attributes.getResourceId(R.styleable.SnsLevelsInfoStyle_snsLevelsInfoItemIcons, 0)
        check(iconArrayRes != 0)

        val labelArrayRes = attributes.getResourceId(R.styleable.SnsLevelsInfoStyle_snsLevelsInfoItemLabels, 0)
        check(labelArrayRes != 0)

        // The attribute values are all read before this point, so the TypedArray can be recycled
        // before the arrays are resolved.
        attributes.recycle()

        val iconArray = with(Resources) { context.resources.getReferenceArray(iconArrayRes) }
        val labelArray = with(Resources) { context.resources.getReferenceArray(labelArrayRes) }

        check(iconArray.size == labelArray.size) { "Icons and Labels should be parallel arrays of equal size!" }

        // Icon i is paired with label i, so three icons and three labels give three rows in array
        // order.
        return iconArray.zip(labelArray).map { (icon, text) -> RowItemContent(icon, text) }
    }

    private fun addRowItem(
        container: ViewGroup,
        content: RowItemContent,
        boldTextAppearance: TextAppearanceSpan
    ) {

        // The view is inflated without attaching so it gets the container's layout params, then
        // added explicitly at the end.
        val textView: TextView = layoutInflater.inflate(
            R.layout.sns_levels_info_text,
            container,
            false
        ) as TextView

        // getText keeps the string resource's spans. Each Annotation span gets its own wrapped
        // copy of the bold appearance over the same range. Reusing one span object would move it
        // rather than apply it to several ranges.
        val finalText = SpannableStringBuilder(getText(content.text))
        finalText.getSpans(0, finalText.length, Annotation::class.java)
            .forEach { annotation ->
                finalText.setSpan(
                    CharacterStyle.wrap(boldTextAppearance),
                    finalText.getSpanStart(annotation),
                    finalText.getSpanEnd(annotation),
                    0
                )
            }

        textView.text = finalText

        // The icon goes in the start position at its intrinsic size; the zeros leave top, end and
        // bottom empty.
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(textView, content.icon, 0, 0, 0)

        container.addView(textView)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModel is set before any later lifecycle
        // callback reads it.
        fragmentComponent().levelsInfoComponent().inject(this)
        super.onAttach(context)

        // Zero means the fragment was created without newInstance, and the check then throws.
        val styleAttr = BundleHelper.getFragmentArgumentIntOr(this, ARG_LEVELS_INFO_ATTR, 0)
        check(styleAttr != 0) { "SNS Levels Info Style attribute could not be resolved." }

        // The attribute is resolved against the current theme to a style resource, and
        // styledContext is built from that style.
        val styleResId = SnsTheme.resolveAttribute(requireContext(), styleAttr).resourceId
        styledContext = SnsTheme.create(requireContext(), styleResId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View? = inflater.inflate(R.layout.sns_fragment_levels_info, container, false)

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        // Every inflater this fragment hands out, including the one addRowItem uses, is cloned
        // onto styledContext so the layouts pick up the levels info style.
        return super.onGetLayoutInflater(savedInstanceState).cloneInContext(styledContext)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set by newInstance to true only for the streamer style attribute; it selects both the
        // background and the heading string.
        val showToStreamer = requireArguments().getBoolean(ARG_LEVELS_INFO_SHOW_TO_STREAMER)

        levelsInfoBackgroundImage.setImageResource(
            if (showToStreamer) {
                R.drawable.sns_streamer_level_info_background
            } else {
                R.drawable.sns_viewer_level_info_background
            }
        )

        // Added per view and removed in onDestroyView, so a recreated view does not leave a
        // listener on the old layout.
        levelsInfoRootLayout.addOnLayoutChangeListener(moveBackgroundLayoutListener)

        val heading = view.findViewById<TextView>(R.id.levels_info_heading)
        val headingRes =  if (showToStreamer) {
            R.string.sns_streamer_levels_info_heading
        } else {
            R.string.sns_viewer_levels_info_heading
        }
        // The heading is reformatted on each emission, with the group title as the format argument
        // of the streamer or viewer string.
        observe(viewModel.levelsHighestGroupTitle) {
            heading.text = getString(headingRes, it)
        }

        LiveDataUtils.observeOnce(viewModel.levelInfoConfigData, viewLifecycleOwner) { configData ->

            val boldSpan = TextAppearanceSpan(
                requireContext(),
                requireContext().resolveAttribute(
                    com.google.android.material.R.attr.textAppearanceBody2
                )
            )

            // Rows are built only while styledContext exists. The viewing rank-up row needs
            // granted XP, and the challenges rows need challenges enabled. The "more" rows appear
            // only when challenges are disabled, and all other rows always show. For example, with
            // challenges off, the challenges row is dropped and the "more" row is shown.
            styledContext?.let { localContext ->
                getContentRows(localContext)
                    .filter { content ->
                        when (content.text) {
                            R.string.sns_viewer_levels_info_row_viewing_rank_up -> configData.isGrantedXpEnabled
                            R.string.sns_viewer_levels_info_row_challenges, R.string.sns_streamer_levels_info_row_challenges -> configData.isChallengesEnabled
                            R.string.sns_streamer_levels_info_row_more, R.string.sns_viewer_levels_info_row_more -> !configData.isChallengesEnabled
                            else -> true
                        }
                    }.forEach {
                        // Rows are appended after the existing children of the root layout.
                        addRowItem(levelsInfoRootLayout, it, boldSpan)
                    }
            }
        }
    }

    override fun onDestroyView() {
        levelsInfoRootLayout.removeOnLayoutChangeListener(moveBackgroundLayoutListener)
        super.onDestroyView()
    }

    override fun onDetach() {
        // The next onAttach rebuilds styledContext from the arguments.
        styledContext = null
        super.onDetach()
    }

    /**
     * Pairs a drawable id with a string id. The string id also serves as the key for the config
     * filter in onViewCreated.
     */
    data class RowItemContent(
        @DrawableRes val icon: Int,
        @StringRes val text: Int
    )

    companion object {
        private const val ARG_LEVELS_INFO_ATTR = "levelsInfoStyleAttr"
        /**
         * Public because LevelsInfoModule reads the same key from the fragment arguments.
         */
        const val ARG_LEVELS_INFO_SHOW_TO_STREAMER = "levelsInfoShowToStreamer"

        /**
         * Any attribute other than the streamer or viewer levels info style throws
         * IllegalStateException. For the viewer attribute, the stored streamer flag is false, so
         * the viewer background and heading are used.
         */
        fun newInstance(@AttrRes levelsInfoStyleAttr: Int): LevelsInfoFragment {
            check(levelsInfoStyleAttr in arrayOf (
                    R.attr.snsStreamerLevelsInfoStyle,
                    R.attr.snsViewerLevelsInfoStyle)
            ) {"Expecting levelsInfoStyleAttr to be one of snsStreamerLevelsInfoStyle or snsViewerLevelsInfoStyle"}

            return LevelsInfoFragment().apply {
                arguments = BundleHelper.builder()
                    .putInt(ARG_LEVELS_INFO_ATTR, levelsInfoStyleAttr)
                    .putBoolean(ARG_LEVELS_INFO_SHOW_TO_STREAMER, levelsInfoStyleAttr == R.attr.snsStreamerLevelsInfoStyle)
                    .build()
            }
        }
    }
}
