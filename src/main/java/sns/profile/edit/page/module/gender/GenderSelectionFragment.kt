/*
 * Shows a full-screen, untitled dialog listing the genders passed in its arguments as a radio
 * group. createInstance packs the list into the arguments bundle, and showSingle shows the dialog
 * only when no fragment with the same tag exists. The host sets callback after creation. Choosing
 * an option reports the gender through callback and then dismisses the dialog, while the close
 * button dismisses without reporting.
 */
package sns.profile.edit.page.module.gender

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.theme.SnsTheme
import io.wondrous.sns.theme.material.SnsMaterialDialogFragment
import sns.androidx.fragment.instantiate
import sns.common.ui.R
import sns.profile.edit.page.view.ProfileEditRadioGroupView
import javax.inject.Inject

internal class GenderSelectionFragment @Inject constructor(override val snsTheme: SnsTheme) : SnsMaterialDialogFragment() {

    /**
     * Kept only as a field, not in the arguments, so it is lost when the fragment is recreated and
     * the host must assign it again.
     */
    var callback: Callback? = null

    override fun getTheme() = R.style.SnsFullscreenDialogOverlay

    override fun onCreateDialog(savedInstanceState: Bundle?) = super.onCreateDialog(savedInstanceState)
        // remove title bar
        .apply { requestWindowFeature(Window.FEATURE_NO_TITLE) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(sns.profile.edit.page.R.layout.sns_profile_edit_gender_selection, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the host reference once the view is gone, so the fragment does not keep it alive.
        callback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(sns.profile.edit.page.R.id.sns_profile_edit_close)
            .setOnClickListener {
                dismissAllowingStateLoss()
            }

        // requireArguments throws if the fragment was not built through createInstance, and the
        // cast matches the ArrayList stored there.
        val genders = requireArguments().getSerializable(ARG_GENDERS) as ArrayList<Gender>
        with(view.findViewById<GenderRadioGroupView>(sns.profile.edit.page.R.id.sns_profile_edit_gender_selection)) {
            setItems(genders)
            listener = object : ProfileEditRadioGroupView.Listener<Gender> {
                override fun onItemChanged(item: Gender) {
                    callback?.onGenderSelected(item)
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    interface Callback {
        fun onGenderSelected(gender: Gender)
    }

    companion object {
        private const val ARG_GENDERS = "arg_genders"

        private val TAG = GenderSelectionFragment::class.java.simpleName

        @JvmStatic
        fun createInstance(context: Context, fm: FragmentManager, genders: List<Gender>): DialogFragment =
            fm.instantiate(context, GenderSelectionFragment::class, Bundle().apply {
                // Copied into an ArrayList because putSerializable needs a Serializable value,
                // which a plain List type does not guarantee.
                putSerializable(ARG_GENDERS, ArrayList(genders))
            }) as DialogFragment

        @JvmStatic
        fun showSingle(context: Context, fm: FragmentManager, genders: List<Gender>) {
            if (fm.findFragmentByTag(TAG) == null) {
                createInstance(context, fm, genders).show(fm, TAG)
            }
        }
    }
}
