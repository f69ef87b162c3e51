/*
 * Shows a dialog whose body is a bulleted list built from a string array resource, with one button
 * that dismisses it. The companion's show methods create a new instance only when the given
 * fragment manager holds no fragment with the tag. On attach the fragment injects itself through
 * the challenges fragment component, then inflates its layout over a transparent window background
 * and adds one bullet row per array entry to the description container.
 */
package io.wondrous.sns.challenges.info

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BulletSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.meetme.util.kt.Delegates
import io.wondrous.sns.challenges.SnsChallengesComponent
import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector
import io.wondrous.sns.theme.SnsThemedDialogFragment
import kotlin.jvm.JvmStatic
import sns.challenges.R

/**
 * Dialog that lists the challenges info description.
 */
class ChallengesInfoDialogFragment : SnsThemedDialogFragment(), SnsInjectable<ChallengesInfoDialogFragment> {

    companion object {

        /**
         * Show the dialog
         */
        @JvmStatic
        fun show(activity: FragmentActivity, dialogTag: String? = null): Unit {
            val fragmentManager = activity.supportFragmentManager
            // Skips showing when a fragment with this tag is already in the manager, so repeated
            // calls do not stack dialogs.
            if (fragmentManager.findFragmentByTag(dialogTag) == null) {
                newInstance().show(fragmentManager, dialogTag)
            }
        }

        @JvmStatic
        fun show(fragment: Fragment, dialogTag: String? = null): Unit {
            // Uses the child manager, so the dialog belongs to the given fragment rather than
            // directly to its activity.
            val childFragmentManager = fragment.childFragmentManager
            if (childFragmentManager.findFragmentByTag(dialogTag) == null) {
                newInstance().show(childFragmentManager, dialogTag)
            }
        }

        @JvmStatic
        private fun newInstance(): ChallengesInfoDialogFragment {
            return ChallengesInfoDialogFragment()
        }

        /**
         * Gap in pixels between each bullet and its text.
         */
        private const val GAP_WIDTH = 10
    }

    override var injector: SnsInjector<ChallengesInfoDialogFragment> by Delegates.settableLazy {
        SnsInjector<ChallengesInfoDialogFragment> {
            SnsChallengesComponent.requireFragmentComponent(this, requireContext()).infoComponent().inject(this)
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so dependencies are in place for every later
        // lifecycle step.
        injector.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Clears the window's default background so only the inflated layout's own background
        // shows.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return inflater.inflate(R.layout.sns_challenges_info_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val descriptionContainer = view.findViewById<ViewGroup>(R.id.challenges_info_description_container)

        // getTextArray keeps any styling in the entries; an empty array leaves the container
        // without rows.
        resources
            .getTextArray(R.array.sns_challenges_info_description)
            .forEach { addRowItem(descriptionContainer, it) }

        view.findViewById<View>(R.id.challenges_info_button).setOnClickListener { dismiss() }
    }

    private fun addRowItem(parent: ViewGroup, text: CharSequence) {
        val description = layoutInflater.inflate(R.layout.sns_challenges_info_fragment_description_item, parent, false) as TextView
        val str: Spannable = SpannableString.valueOf(text)
        val first = 0
        val rest = str.length
        // The span covers the whole entry, from index 0 to its length, so each row gets exactly
        // one bullet.
        str.setSpan(BulletSpan(GAP_WIDTH), first, rest, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        description.text = str
        parent.addView(description)
    }
}
