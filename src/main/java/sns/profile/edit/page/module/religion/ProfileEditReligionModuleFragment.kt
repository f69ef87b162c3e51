/*
 * Shows the religion step of profile editing by giving the generic select-module fragment
 * religion-specific data. The arguments set by instantiate are read lazily from the bundle, and
 * the config, the trigger name and the view model factory all depend on them.
 */
package sns.profile.edit.page.module.religion

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.meetme.util.android.os.getParcelableDataExtra
import com.meetme.util.android.os.toParcelableDataArgs
import io.wondrous.sns.data.model.Religion
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Inject
import sns.androidx.fragment.instantiate
import sns.androidx.fragment.savedStateViewModel
import sns.profile.edit.config.ProfileEditSelectModule
import sns.profile.edit.page.R
import sns.profile.edit.page.module.select.ProfileEditSelectAdapter
import sns.profile.edit.page.module.select.ProfileEditSelectModuleFragment
import sns.profile.view.formatter.SnsReligionFormatter

internal class ProfileEditReligionModuleFragment @Inject constructor(
    override val snsTheme: SnsTheme?,
    private val viewModelFactory: ProfileEditReligionViewModel.Factory,
    private val formatter: SnsReligionFormatter
) : ProfileEditSelectModuleFragment<Religion>() {

    /**
     * Decoded once, on first access; requireArguments throws if the fragment was created without a
     * bundle, so create it through instantiate.
     */
    private val args: ProfileEditReligionArgs by lazy {
        requireArguments().getParcelableDataExtra<ProfileEditReligionArgs>()
    }

    override val triggerName: String? get() = args.triggerName

    override val config: ProfileEditSelectModule<Religion> get() = args.config

    /**
     * Built by the injected factory from the launch config, so the view model offers the same
     * options that config exposes.
     */
    override val viewModel: ProfileEditReligionViewModel by savedStateViewModel {
        viewModelFactory.create(args.config)
    }

    /**
     * Each option's label comes from the injected formatter; requireContext means labels can only
     * be formatted while the fragment is attached.
     */
    override fun createFormatter(): ProfileEditSelectAdapter.Formatter<Religion> =
        ProfileEditSelectAdapter.Formatter { formatter.formatReligion(requireContext(), it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the religion icon and title after the base class's onViewCreated has run.
        bindView {
            setIconResId(sns.profile.view.R.drawable.sns_ic_religion_80dp)
            setTitleResId(R.string.sns_profile_edit_religion_title)
        }
    }

    companion object {

        /**
         * Packs args into the fragment's argument bundle, which the lazy args property reads back.
         */
        fun instantiate(context: Context, fm: FragmentManager, args: ProfileEditReligionArgs): ProfileEditReligionModuleFragment =
            fm.instantiate(
                context,
                ProfileEditReligionModuleFragment::class,
                args.toParcelableDataArgs()
            )
    }
}
