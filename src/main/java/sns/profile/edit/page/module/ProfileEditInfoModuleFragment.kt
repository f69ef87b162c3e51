/*
 * Shows an informational page in the profile-edit flow. Its icon, title and description are chosen
 * from the trigger name in the page arguments, and its next button always reads continue. After
 * the view is created, the trigger is bound and confirm events from the host callback, passed to
 * observeResumed, advance the flow. On each resume, the next button's text is set again and the
 * button is made visible in a posted runnable.
 */
package sns.profile.edit.page.module

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.meetme.util.android.os.getParcelableDataExtra
import com.meetme.util.android.os.toParcelableDataArgs
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Inject
import sns.androidx.fragment.instantiate
import sns.profile.edit.page.ProfileEditPageArgs
import sns.profile.edit.page.R

internal class ProfileEditInfoModuleFragment @Inject constructor(
    override val snsTheme: SnsTheme
) : ProfileModuleFragment() {

    /**
     * The companion instantiate stores args with toParcelableDataArgs; requireArguments throws if
     * this is read on a fragment that has no arguments bundle.
     */
    private val args: ProfileEditPageArgs by lazy {
        requireArguments().getParcelableDataExtra()
    }

    override val triggerName get() = args.triggerName

    /**
     * Binding icon, title, description depending on the trigger from the [ProfileEditPageArgs].
     */
    private fun bindTrigger(triggerName: String?) {
        with(triggerName) {
            // Any other value, including null, takes the else branch with the stream icon and the
            // default info title and description.
            when (this) {
                "filteredNextDate" -> {
                    bindView {
                        setIconResId(sns.profile.view.R.drawable.sns_ic_heart_sparkle_80dp)
                        setTitleResId(R.string.sns_profile_edit_page_info_nd_title)
                        setDescriptionResId(R.string.sns_profile_edit_page_info_nd_desc)
                    }
                }
                "streamInteraction" -> {
                    bindView {
                        setIconResId(sns.profile.view.R.drawable.sns_ic_profile_generic_80dp)
                        setTitleResId(R.string.sns_profile_edit_page_info_stream_title)
                        setDescriptionResId(R.string.sns_profile_edit_page_info_stream_desc)
                    }
                }
                "nearbyTab" -> {
                    bindView {
                        setIconResId(sns.profile.view.R.drawable.sns_ic_location_80dp)
                        setTitleResId(R.string.sns_profile_edit_page_info_nearby_title)
                        setDescriptionResId(R.string.sns_profile_edit_page_info_nearby_desc)
                    }
                }
                else -> {
                    bindView {
                        setIconResId(sns.profile.view.R.drawable.sns_ic_stream_80dp)
                        setTitleResId(R.string.sns_profile_edit_page_info_title)
                        setDescriptionResId(R.string.sns_profile_edit_page_info_desc)
                    }
                }
            }
        }
    }

    /**
     * The trigger is ignored, so every trigger name gets the same continue label.
     */
    override fun buttonNameFromTrigger(triggerName: String?): Int {
        // always continue
        return sns.common.ui.R.string.sns_btn_continue
    }

    override fun onResume() {
        super.onResume()

        val callback = requireCallback()

        callback.navView.nextButton.setText(buttonNameFromTrigger(triggerName))
        // making sure button is visible once the transition is finished.
        requireView().post {
            callback.navView.nextButton.visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindTrigger(args.triggerName)

        val callback = requireCallback()

        observeResumed(callback.confirm) { callback.flowContinue() }
    }


    companion object {
        /**
         * Packs args with toParcelableDataArgs so the lazy args property can read them back with
         * getParcelableDataExtra.
         */
        fun instantiate(context: Context, fm: FragmentManager, args: ProfileEditPageArgs): ProfileEditInfoModuleFragment {
            return instantiate(
                fm,
                context,
                ProfileEditInfoModuleFragment::class,
                args.toParcelableDataArgs()
            )
        }
    }

}
