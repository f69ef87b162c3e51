/*
 * Shows a body-type selection page on top of the generic select-module fragment, reading its
 * config and trigger name from parcelable arguments. The view model is built from that same
 * config, and the profile it streams supplies the gender used to format each body-type label. The
 * formatter lambda reads `gender` each time it runs, not when it is created, so labels use
 * whichever gender has arrived by then.
 */
package sns.profile.edit.page.module.bodytype

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.meetme.util.android.os.getParcelableDataExtra
import com.meetme.util.android.os.toParcelableDataArgs
import io.wondrous.sns.data.model.BodyType
import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Inject
import sns.androidx.fragment.instantiate
import sns.androidx.lifecycle.savedStateViewModel
import sns.profile.edit.config.ProfileEditSelectModule
import sns.profile.edit.page.R
import sns.profile.edit.page.module.select.ProfileEditSelectAdapter
import sns.profile.edit.page.module.select.ProfileEditSelectModuleFragment
import sns.profile.view.formatter.SnsBodyTypeFormatter

class ProfileEditBodyTypeModuleFragment @Inject constructor(
    override val snsTheme: SnsTheme?,
    private val viewModelFactory: ProfileEditBodyTypeViewModel.Factory,
    private val formatter: SnsBodyTypeFormatter
) : ProfileEditSelectModuleFragment<BodyType>() {

    /**
     * Parsed once on first access, so the arguments must be set through `instantiate` first;
     * `requireArguments` throws if there are none.
     */
    private val args by lazy {
        requireArguments().getParcelableDataExtra<ProfileEditBodyTypeArgs>()
    }
    override val config: ProfileEditSelectModule<BodyType> get() = args.config
    override val triggerName: String? get() = args.triggerName
    /**
     * Built lazily by the injected factory from the config in the arguments.
     */
    override val viewModel: ProfileEditBodyTypeViewModel by savedStateViewModel {
        viewModelFactory.create(args.config)
    }
    /**
     * Stays null until the profile stream emits, so any label formatted before then gets a null
     * gender.
     */
    private var gender: Gender? = null
    override fun createFormatter(): ProfileEditSelectAdapter.Formatter<BodyType> = ProfileEditSelectAdapter.Formatter { item ->
        formatter.formatBodyType(requireContext(), item, gender)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindView {
            setIconResId(sns.profile.view.R.drawable.sns_ic_body_type_80dp)
            setTitleResId(R.string.sns_profile_edit_body_type_title)
            // Multi-select modules show the multi-select hint, while single-select ones pass 0 so
            // no description resource is set.
            setDescriptionResId(if (args.config.isSingleSelect) 0 else R.string.sns_profile_edit_select_multi)
        }

        // Keeps `gender` current, so any later label formatting uses the latest profile.
        observe(viewModel.profile) {
            gender = it.gender
        }
    }

    companion object {
        /**
         * Packs the args with `toParcelableDataArgs`, which is the form the lazy `args` getter
         * reads back with `getParcelableDataExtra`.
         */
        fun instantiate(context: Context, fm: FragmentManager, args: ProfileEditBodyTypeArgs): ProfileEditBodyTypeModuleFragment {
            return fm.instantiate(context, ProfileEditBodyTypeModuleFragment::class, args.toParcelableDataArgs())
        }
    }

}
