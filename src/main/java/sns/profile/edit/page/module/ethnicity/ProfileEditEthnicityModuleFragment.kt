/*
 * Shows the ethnicity step of profile editing on top of the shared select-module fragment,
 * supplying its arguments, view model, option labels and header resources. The arguments written
 * by instantiate are read back lazily and feed the view model factory as well as the triggerName
 * and config overrides. Once the view exists, the header is bound and the view model records the
 * visit through setSeen. That subscription is kept in the mixin's disposables until the view is
 * destroyed.
 */
package sns.profile.edit.page.module.ethnicity

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.meetme.util.android.os.getParcelableDataExtra
import com.meetme.util.android.os.toParcelableDataArgs
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.model.Ethnicity
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Inject
import sns.androidx.fragment.instantiate
import sns.androidx.lifecycle.savedStateViewModel
import sns.mixins.RxDisposables
import sns.profile.edit.page.R
import sns.profile.edit.page.module.select.ProfileEditSelectAdapter
import sns.profile.edit.page.module.select.ProfileEditSelectModuleFragment
import sns.profile.view.formatter.SnsEthnicityFormatter

class ProfileEditEthnicityModuleFragment @Inject constructor(
    override val snsTheme: SnsTheme?,
    private val viewModelFactory: ProfileEditEthnicityViewModel.Factory,
    private val formatter: SnsEthnicityFormatter
) : ProfileEditSelectModuleFragment<Ethnicity>(),
    RxDisposables by RxDisposables.Mixin() {

    /**
     * Read lazily on first use, so arguments must already be set by then, in the form that
     * instantiate writes with toParcelableDataArgs.
     */
    private val args: ProfileEditEthnicityArgs by lazy {
        requireArguments().getParcelableDataExtra<ProfileEditEthnicityArgs>()
    }

    /**
     * The factory lambda builds the view model from the module config in the arguments, so args is
     * resolved before the view model exists.
     */
    override val viewModel: ProfileEditEthnicityViewModel by savedStateViewModel {
        viewModelFactory.create(args.config)
    }

    override val triggerName get() = args.triggerName

    override val config get() = args.config

    /**
     * Each option's label comes from the ethnicity formatter with the fragment's context, so
     * labels can only be made while the fragment is attached.
     */
    override fun createFormatter(): ProfileEditSelectAdapter.Formatter<Ethnicity> =
        ProfileEditSelectAdapter.Formatter { formatter.formatEthnicity(requireContext(), it) }

    override fun onDestroyView() {
        super.onDestroyView()
        // Ties the setSeen subscription to the view, so it cannot outlive it.
        clearDisposables()
    }

    /**
     * A null trigger name becomes empty, which never equals the one name setSeen checks, so in
     * that case nothing is stored.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindView {
            setIconResId(sns.profile.view.R.drawable.sns_ic_ethnicity_80dp)
            setTitleResId(R.string.sns_profile_edit_ethnicity_title)
            // Multi-select modules show the multi-select hint as their description, while
            // single-select modules pass 0 instead of a string resource.
            setDescriptionResId(if (args.config.isSingleSelect) {
                0
            } else {
                R.string.sns_profile_edit_select_multi
            })
        }

        // Results and errors are intentionally ignored
        disposables += viewModel.setSeen(triggerName.orEmpty())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, {})
    }

    companion object {
        /**
         * Creates the fragment through the FragmentManager with the args packed by
         * toParcelableDataArgs, the same form the lazy args property reads back.
         */
        fun instantiate(
            context: Context,
            fm: FragmentManager,
            args: ProfileEditEthnicityArgs
        ): ProfileEditEthnicityModuleFragment = fm.instantiate(
            context,
            ProfileEditEthnicityModuleFragment::class,
            args.toParcelableDataArgs()
        )
    }
}
