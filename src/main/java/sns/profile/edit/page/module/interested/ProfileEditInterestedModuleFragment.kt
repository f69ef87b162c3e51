/*
 * Shows the interested-in selection page on top of the shared select-module fragment. It reads its
 * Parcelable arguments and hands the trigger name and config to the base class. It builds its view
 * model from that config and uses the formatter for option labels. Once the base view exists, it
 * sets the icon, title and trigger-dependent description.
 */
package sns.profile.edit.page.module.interested

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.meetme.util.android.os.getParcelableDataExtra
import com.meetme.util.android.os.toParcelableDataArgs
import io.wondrous.sns.data.model.InterestedIn
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Inject
import sns.androidx.fragment.instantiate
import sns.androidx.lifecycle.savedStateViewModel
import sns.profile.edit.config.ProfileEditSelectModule
import sns.profile.edit.page.R
import sns.profile.edit.page.module.select.ProfileEditSelectAdapter
import sns.profile.edit.page.module.select.ProfileEditSelectModuleFragment
import sns.profile.view.formatter.SnsInterestedInFormatter

internal class ProfileEditInterestedModuleFragment @Inject constructor(
    override val snsTheme: SnsTheme?,
    private val viewModelFactory: ProfileEditInterestedViewModel.Factory,
    private val formatter: SnsInterestedInFormatter
) : ProfileEditSelectModuleFragment<InterestedIn>() {

    /**
     * Lazy because arguments can be read only after the fragment is created with them.
     * requireArguments throws if none were set.
     */
    private val args: ProfileEditInterestedArgs by lazy {
        requireArguments().getParcelableDataExtra()
    }

    override val triggerName: String?
        get() = args.triggerName

    override val config: ProfileEditSelectModule<InterestedIn>
        get() = args.config

    /**
     * The view model gets the same config the base class sees, so options and saving stay
     * consistent.
     */
    override val viewModel: ProfileEditInterestedViewModel by savedStateViewModel { viewModelFactory.create(args.config) }

    override fun createFormatter(): ProfileEditSelectAdapter.Formatter<InterestedIn> {
        // requireContext is called on each format, so labels must only be formatted while the
        // fragment is attached.
        return ProfileEditSelectAdapter.Formatter { formatter.formatInterestedIn(requireContext(), it) }
    }

    override fun descriptionFromTrigger(triggerName: String?): Int {
        // The "edit_profile" trigger returns 0 in place of a string resource. Any other trigger,
        // including null, gets the standard description.
        return when (triggerName) {
            "edit_profile" -> 0
            else -> R.string.sns_profile_edit_interested_desc
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base class sets up its view before bindView fills in the header resources.
        super.onViewCreated(view, savedInstanceState)
        bindView {
            iconResId = sns.profile.view.R.drawable.sns_ic_heart_sparkle_80dp
            titleResId = R.string.sns_profile_edit_interested_title
            descriptionResId = descriptionFromTrigger(args.triggerName)
        }
    }

    companion object {

        /**
         * Packs args into the fragment's argument bundle, which the lazy args property later reads
         * back.
         */
        fun instantiate(context: Context, fm: FragmentManager, args: ProfileEditInterestedArgs): ProfileEditInterestedModuleFragment {
            return fm.instantiate<ProfileEditInterestedModuleFragment>(context, args.toParcelableDataArgs())
        }
    }
}
