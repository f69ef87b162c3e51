/*
 * Shows a bottom sheet that hosts a child fragment named in its arguments. It can optionally size
 * the child to a percentage of the sheet content and open fully expanded. The Builder merges a
 * required content bundle with those options into the fragment arguments. onViewCreated then
 * applies the height and adds the child once, and onStart, which runs after the dialog exists,
 * expands the sheet.
 */
package io.wondrous.sns.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.percentlayout.widget.PercentFrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.math.max
import kotlin.math.min
import sns.core.R
import unnamed.FragmentArgs
import unnamed.addFragment

class SnsCustomBottomSheetDialogFragment : SnsBottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sns_bottom_sheet_custom_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()

        // A stored false leaves the sheet state as it is rather than collapsing it.
        if (requireArguments().containsKey(ARG_PROP_EXPANDED)) {
            val isExpanded = requireArguments().getBoolean(ARG_PROP_EXPANDED, false)
            val bottomSheet: View =
                dialog!!.findViewById(com.google.android.material.R.id.design_bottom_sheet)
                    ?: return
            val behavior = BottomSheetBehavior.from(bottomSheet)
            if (isExpanded) {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getInt yields 0 when the key is missing, so no height is set. A stored 60 becomes
        // heightPercent 0.6f, and it applies only to PercentFrameLayout params.
        val percentHeight = requireArguments().getInt(ARG_PROP_PERCENT_HEIGHT)
        if (percentHeight > 0) {
            val contentView = view.findViewById<ViewGroup>(R.id.sns_bottom_sheet_content)
            val layoutParams = contentView.layoutParams
            if (layoutParams is PercentFrameLayout.LayoutParams) {
                layoutParams.percentLayoutInfo.heightPercent = percentHeight / 100f
                contentView.requestLayout()
            }
        }

        val fragmentName = FragmentArgs.fragmentName(arguments)
        val fragmentArgs = FragmentArgs.fragmentArgs(arguments)
        val fragmentManager = childFragmentManager
        // The child manager restores its fragment when the view is recreated, so a new instance is
        // added only if the container is still empty.
        if (fragmentManager.findFragmentById(R.id.sns_bottom_sheet_content) == null) {
            val fragment = Fragment.instantiate(requireContext(), fragmentName, fragmentArgs)
            fragmentManager.addFragment(fragment, R.id.sns_bottom_sheet_content)
        }
    }

    class Builder {

        private var state: Bundle? = null
        private var props: Bundle = Bundle()

        fun content(state: Bundle): Builder {
            this.state = state
            return this
        }

        fun heightPercent(percent: Int): Builder {
            // Clamps to 0..100; for example, 150 becomes 100 and -5 becomes 0, which then means no
            // resize.
            val safety = max(0, min(100, percent))
            props.putInt(ARG_PROP_PERCENT_HEIGHT, safety)
            return this
        }

        fun isExpanded(isExpanded: Boolean): Builder {
            props.putBoolean(ARG_PROP_EXPANDED, isExpanded)
            return this
        }

        private fun createArgs(): Bundle {
            // Calling create or show before content throws here.
            val contentState = state ?: throw IllegalArgumentException("Content is not defined")

            // Copying the content bundle keeps the caller's bundle unchanged. Props are written
            // after it and win on key clashes.
            val args = Bundle(contentState)
            args.putAll(props)
            return args
        }

        fun create(): SnsCustomBottomSheetDialogFragment {
            return SnsCustomBottomSheetDialogFragment().apply { arguments = createArgs() }
        }

        fun show(
            fm: FragmentManager,
            tag: String
        ): SnsCustomBottomSheetDialogFragment {
            // An existing fragment under the tag is returned as it is, without this builder's
            // arguments; otherwise a new one is created and shown.
            val widget = fm.findFragmentByTag(tag) as SnsCustomBottomSheetDialogFragment?
                ?: create().also { it.show(fm, tag) }
            return widget
        }
    }

    companion object {

        private const val ARG_PROP_PERCENT_HEIGHT = "fragment:arg:height_percent"
        private const val ARG_PROP_EXPANDED = "fragment:arg:expanded"

        @JvmStatic
        fun builder(): Builder {
            return Builder()
        }
    }
}
