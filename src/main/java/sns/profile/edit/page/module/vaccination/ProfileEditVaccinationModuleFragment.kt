/*
 * Adapts the generic select-module fragment to a single COVID vaccination status. The arguments
 * arrive as a parcelled ProfileEditVaccinationArgs and are unpacked lazily. They supply the config
 * and trigger name that the base class reads, and they also feed the view model factory. The view
 * model comes from a local ViewModelProvider.Factory that hands the args' config to the injected
 * factory, so the arguments bundle must be set before viewModel is first used. Option labels come
 * from the injected status formatter. Once the base view exists, the header is bound with an icon,
 * a title and a description chosen by trigger.
 */
package sns.profile.edit.page.module.vaccination

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.meetme.util.android.os.getParcelableDataExtra
import com.meetme.util.android.os.toParcelableDataArgs
import io.wondrous.sns.data.model.CovidVaccinationStatus
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Inject
import sns.androidx.fragment.instantiate
import sns.profile.edit.config.ProfileEditSelectModule
import sns.profile.edit.page.R
import sns.profile.edit.page.module.select.ProfileEditSelectAdapter
import sns.profile.edit.page.module.select.ProfileEditSelectModuleFragment
import sns.profile.view.formatter.SnsCovidVaxStatusFormatter

class ProfileEditVaccinationModuleFragment @Inject constructor(
    override val snsTheme: SnsTheme?,
    private val viewModelFactory: ProfileEditVaccinationViewModel.Factory,
    private val formatter: SnsCovidVaxStatusFormatter
) : ProfileEditSelectModuleFragment<CovidVaccinationStatus>() {

    companion object {
        /**
         * Packs args into the fragment's arguments bundle, which is where the lazy args property
         * reads them back from.
         */
        fun instantiate(
            context: Context,
            fm: FragmentManager,
            args: ProfileEditVaccinationArgs
        ): ProfileEditVaccinationModuleFragment {
            return fm.instantiate(context, ProfileEditVaccinationModuleFragment::class, args.toParcelableDataArgs())
        }
    }

    /**
     * Read once, on first access; requireArguments throws if the fragment has no arguments bundle.
     */
    private val args: ProfileEditVaccinationArgs by lazy {
        requireArguments().getParcelableDataExtra<ProfileEditVaccinationArgs>()
    }

    override val config: ProfileEditSelectModule<CovidVaccinationStatus>
        get() = args.config

    override val triggerName: String?
        get() = args.triggerName

    // No description is shown when opened from the profile editor
    override fun descriptionFromTrigger(triggerName: String?) = when (triggerName) {
        "edit_profile" -> 0
        else -> super.descriptionFromTrigger(triggerName)
    }

    /**
     * The view model is scoped to this fragment's own ViewModelStore. The factory ignores the
     * requested class and always builds the vaccination view model, which is why the cast is
     * unchecked.
     */
    override val viewModel: ProfileEditVaccinationViewModel by createViewModelLazy(
        ProfileEditVaccinationViewModel::class,
        { viewModelStore },
        factoryProducer = {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(aClass: Class<T>) = viewModelFactory.create(args.config) as T
            }
        }
    )

    /**
     * requireContext throws unless the fragment is attached, so labels can only be formatted while
     * it is.
     */
    override fun createFormatter(): ProfileEditSelectAdapter.Formatter<CovidVaccinationStatus> = ProfileEditSelectAdapter.Formatter { status -> formatter.formatCovidVaxStatus(requireContext(), status) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindView {
            setIconResId(sns.profile.view.R.drawable.sns_ic_covid_status_80dp)
            setTitleResId(R.string.sns_profile_edit_covid_status_title)
            // A trigger of "edit_profile" passes 0 here; any other trigger, null included, gets
            // the base class's mapping.
            setDescriptionResId(descriptionFromTrigger(args.triggerName))
        }
    }
}
