/*
 * Shows the smoker-status select page on top of the generic select module fragment. The parceled
 * ProfileEditSmokingArgs are read once and shared by config, triggerName and the view model
 * factory. The view model comes from the injected factory through a saved-state delegate. Option
 * labels come from the injected smoker formatter, and the page's icon and title are set once the
 * view is created.
 */
package sns.profile.edit.page.module.smoking

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.meetme.util.android.os.getParcelableDataExtra
import com.meetme.util.android.os.toParcelableDataArgs
import io.wondrous.sns.data.model.Smoker
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Inject
import sns.androidx.fragment.instantiate
import sns.androidx.fragment.savedStateViewModel
import sns.profile.edit.config.ProfileEditSelectModule
import sns.profile.edit.page.module.select.ProfileEditSelectAdapter
import sns.profile.edit.page.module.select.ProfileEditSelectModuleFragment
import sns.profile.view.R
import sns.profile.view.formatter.SnsSmokerFormatter

class ProfileEditSmokingModuleFragment @Inject constructor(
    override val snsTheme: SnsTheme?,
    private val viewModelFactory: ProfileEditSmokingViewModel.Factory,
    private val formatter: SnsSmokerFormatter
) : ProfileEditSelectModuleFragment<Smoker>() {

    /**
     * Read lazily because arguments are attached only after construction; if instantiate did not
     * supply them, requireArguments throws on first access.
     */
    private val args by lazy {
        requireArguments().getParcelableDataExtra<ProfileEditSmokingArgs>()
    }

    override val config: ProfileEditSelectModule<Smoker>
        get() = args.config

    override val viewModel: ProfileEditSmokingViewModel by savedStateViewModel {
        viewModelFactory.create(args.config)
    }

    override val triggerName: String?
        get() = args.triggerName

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindView {
            setIconResId(R.drawable.sns_ic_smoke_80dp)
            setTitleResId(sns.profile.edit.page.R.string.sns_profile_edit_smoking_title)
        }
    }

    /**
     * Each label is resolved through requireContext, so formatting works only while the fragment
     * is attached.
     */
    override fun createFormatter() = ProfileEditSelectAdapter.Formatter<Smoker> { smoker ->
        formatter.formatSmoker(requireContext(), smoker)
    }

    companion object {
        /**
         * Packs args with toParcelableDataArgs, the counterpart of the getParcelableDataExtra read
         * in args, so both sides must use the same format.
         */
        fun instantiate(context: Context, fm: FragmentManager, args: ProfileEditSmokingArgs) =
            fm.instantiate(
                context, ProfileEditSmokingModuleFragment::class, args.toParcelableDataArgs()
            ) as ProfileEditSmokingModuleFragment
    }
}
