/*
 * Shows the looking-for editing module as a ProfileEditSelectModuleFragment specialised for
 * LookingFor values. Its arguments are packed by instantiate and unpacked lazily into args, which
 * supplies the config, the trigger name and the input for the injected view model factory. Each
 * LookingFor item is rendered to text through the injected formatter. Once the view exists, the
 * header is bound with a fixed icon and title, plus a description that depends on whether the
 * config allows one choice or many.
 */
package sns.profile.edit.page.module.lookingfor

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.meetme.util.android.os.getParcelableDataExtra
import com.meetme.util.android.os.toParcelableDataArgs
import io.wondrous.sns.data.model.LookingFor
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Inject
import sns.androidx.fragment.instantiate
import sns.profile.edit.config.ProfileEditSelectModule
import sns.profile.edit.page.R
import sns.profile.edit.page.module.select.ProfileEditSelectAdapter
import sns.profile.edit.page.module.select.ProfileEditSelectModuleFragment
import sns.profile.view.formatter.SnsLookingForFormatter
import sns.profile.view.R as snsProfileR

class ProfileEditLookingForModuleFragment @Inject constructor(
    override val snsTheme: SnsTheme?,
    private val viewModelFactory: ProfileEditLookingForViewModel.Factory,
    private val formatter: SnsLookingForFormatter
) : ProfileEditSelectModuleFragment<LookingFor>() {

    /**
     * Read on first use, so it needs arguments already set, as instantiate does; requireArguments
     * throws otherwise.
     */
    private val args: ProfileEditLookingForArgs by lazy {
        requireArguments().getParcelableDataExtra()
    }

    // View model backed by the saved state of this fragment, built from the module config
    override val viewModel: ProfileEditLookingForViewModel by createViewModelLazy(
        ProfileEditLookingForViewModel::class,
        { this.viewModelStore },
        factoryProducer = {
            object : AbstractSavedStateViewModelFactory(this@ProfileEditLookingForModuleFragment, arguments) {
                /**
                 * The cast is unchecked because the factory always returns this one view model
                 * type, whatever T is asked for; key and handle are not passed on.
                 */
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(
                    key: String,
                    modelClass: Class<T>,
                    handle: SavedStateHandle
                ): T = viewModelFactory.create(args.config) as T
            }
        }
    )

    override val config: ProfileEditSelectModule<LookingFor> get() = args.config

    override val triggerName get() = args.triggerName

    /**
     * Formatting needs a Context, so requireContext means items must only be formatted while the
     * fragment is attached.
     */
    override fun createFormatter(): ProfileEditSelectAdapter.Formatter<LookingFor> =
        ProfileEditSelectAdapter.Formatter { item -> formatter.formatLookingFor(requireContext(), item) }

    override fun descriptionFromTrigger(triggerName: String?) =
        when (triggerName) {
            "edit_profile" ->
                0 // not setting a description

            else ->
                super.descriptionFromTrigger(triggerName)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindView {
            setIconResId(snsProfileR.drawable.sns_ic_looking_for_80dp)
            setTitleResId(R.string.sns_profile_edit_looking_for_title)
            // Single select gets 0, which is passed as no description; multi select gets the
            // multi-select hint string.
            val description =
                if (args.config.isSingleSelect) 0
                else R.string.sns_profile_edit_select_multi
            setDescriptionResId(description)
        }
    }

    companion object {

        fun instantiate(context: Context, fm: FragmentManager, args: ProfileEditLookingForArgs): ProfileEditLookingForModuleFragment =
            fm.instantiate(context, ProfileEditLookingForModuleFragment::class, args.toParcelableDataArgs())
    }
}
