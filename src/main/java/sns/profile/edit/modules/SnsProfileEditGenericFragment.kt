/*
 * Shows one row of a profile-edit screen and opens that row's edit page when tapped. onViewCreated
 * first calls bind to set the row's fixed icon and label. It then gets the SnsProfileEditViewModel
 * scoped to the parent fragment and re-runs the subclass's bindProfile on every profile emission.
 * Subclasses usually pass their formatted value to bindGenericTextValue, which shows a placeholder
 * and deactivates the icon when the value is null or empty. A debounced click on the row calls
 * navigate, which subclasses implement through navigateToPage to show a bottom sheet in this
 * fragment's childFragmentManager.
 */
package sns.profile.edit.modules

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.meetme.util.androidx.lifecycle.LiveDataUtils
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.theme.material.SnsMaterialFragment
import sns.profile.edit.R
import sns.profile.edit.config.ProfileEditModuleConfig
import sns.profile.edit.main.SnsProfileEditViewModel
import sns.profile.edit.page.ProfileEditPageArgs
import sns.profile.edit.page.SnsProfileEditPagerBottomSheetFragment
import sns.profile.edit.page.adapter.ProfileEditPageItem
import sns.profile.edit.view.SnsProfileEditGenericItemView

abstract class SnsProfileEditGenericFragment : SnsMaterialFragment() {

    private lateinit var viewModel: SnsProfileEditViewModel

    /**
     * Returns true when the text held by the TextView's Layout differs from its full text. Returns
     * false when no Layout exists yet, because the view has not been measured.
     */
    private fun didEllipsize(textView: TextView): Boolean {
        val layout = textView.layout ?: return false

        val textViewStr: String = layout.text.toString()
        val fullStr: String = textView.text.toString()
        return textViewStr != fullStr
    }

    /** Ignores clicks that follow the previous accepted click within [DEBOUNCE_MS]; shared by all instances. */
    class DebouncingClickListener : View.OnClickListener {
        private val listener: View.OnClickListener

        constructor(listener: View.OnClickListener) {
            this.listener = listener
        }

        override fun onClick(view: View) {
            val now: Long = System.currentTimeMillis()
            // Only an accepted click updates the timestamp. For example, with an accepted click at
            // 1000 ms, a click at 1150 ms gives 150, which is not above 200, so it is dropped. A
            // click at 1201 ms gives 201 and is passed on.
            if (now - DebouncingClickListener.lastClickTimeMs > DEBOUNCE_MS) {
                DebouncingClickListener.lastClickTimeMs = now
                listener.onClick(view)
            }
        }

        private companion object {
            const val DEBOUNCE_MS: Long = 200L
            /**
             * Starts at 0, so the first click after the class loads always passes the check.
             */
            var lastClickTimeMs: Long = 0
        }
    }

    private fun setDebouncingClickListener(
        view: View,
        listener: View.OnClickListener
    ) {
        view.setOnClickListener(DebouncingClickListener(listener))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root of this layout must be a SnsProfileEditGenericItemView, because onViewCreated
        // casts the view to that type.
        return inflater.inflate(R.layout.sns_profile_edit_generic_fragment, container, false)
    }

    protected open fun bind(view: SnsProfileEditGenericItemView) {
        // Optional hook to bind specific icon/name pairs.
    }

    /**
     * Runs again on every profile emission while the view is alive, so implementations must fully
     * overwrite whatever an earlier call set.
     */
    protected abstract fun bindProfile(view: SnsProfileEditGenericItemView, profile: Profile)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val self: SnsProfileEditGenericItemView = view as SnsProfileEditGenericItemView
        bind(self)
        // Scoping to the parent fragment lets every row of the host share one view model and one
        // profile. requireParentFragment throws if this fragment is not nested in another
        // fragment.
        viewModel = ViewModelProvider(requireParentFragment()).get(
            SnsProfileEditViewModel::class.java
        )
        // Tying the observer to viewLifecycleOwner removes it at onDestroyView, so bindProfile
        // never touches a destroyed view.
        LiveDataUtils.observe(viewModel.profile, viewLifecycleOwner) { profile: Profile -> bindProfile(self, profile) }
        setDebouncingClickListener(
            view
        ) { v: View? -> navigate() }
    }

    protected fun bindGenericTextValue(
        view: SnsProfileEditGenericItemView,
        value: CharSequence?
    ) {
        val valueView: TextView = view.valueView
        valueView.text = if (value.isNullOrEmpty()) {
            getString(sns.profile.edit.page.R.string.sns_profile_edit_value_empty)
        } else {
            value
        }

        // Align to the start when the text does not fit, otherwise to the end.
        valueView.gravity = if (didEllipsize(valueView)) Gravity.START else Gravity.END

        // This follows the raw value, not the shown text, so the placeholder case still leaves the
        // icon inactive.
        view.iconView.isActivated = !value.isNullOrEmpty()
    }

    /**
     * Wraps the single config in a one-item page list and shows the pager sheet under the given
     * tag. Each subclass passes its own tag.
     */
    protected fun navigateToPage(config: ProfileEditModuleConfig, tag: String) {
        val pageArgs = ProfileEditPageArgs(
            "edit_profile", listOf(ProfileEditPageItem(config))
        )
        val fragment: SnsProfileEditPagerBottomSheetFragment =
            SnsProfileEditPagerBottomSheetFragment.Companion.instantiate(
                requireContext(),
                childFragmentManager,
                pageArgs
            )
        fragment.show(childFragmentManager, tag)
    }

    /**
     * Called from the debounced row click. Subclasses read their module config from the fragment
     * arguments here.
     */
    protected abstract fun navigate()
}
