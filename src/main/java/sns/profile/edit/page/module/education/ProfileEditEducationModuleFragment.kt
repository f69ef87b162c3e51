/*
 * Shows the education step of the profile editor on top of the generic select-module fragment,
 * filling in its config, view model, item formatter and header text. Every value comes from the
 * parcelable arguments that instantiate puts on the fragment, and they are read lazily on first
 * use. Once the view exists, the header is bound and the view model is asked to record that the
 * screen was seen. That request runs off the main thread and is disposed when the view is
 * destroyed.
 */
package sns.profile.edit.page.module.education

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.meetme.util.android.os.getParcelableDataExtra
import com.meetme.util.android.os.toParcelableDataArgs
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.model.Education
import io.wondrous.sns.theme.SnsTheme
import javax.inject.Inject
import sns.androidx.fragment.instantiate
import sns.mixins.RxDisposables
import sns.profile.edit.config.ProfileEditSelectModule
import sns.profile.edit.page.R
import sns.profile.edit.page.module.select.ProfileEditSelectAdapter
import sns.profile.edit.page.module.select.ProfileEditSelectModuleFragment
import sns.profile.view.formatter.SnsEducationFormatter

internal class ProfileEditEducationModuleFragment @Inject constructor(
    override val snsTheme: SnsTheme?,
    private val viewModelFactory: ProfileEditEducationViewModel.Factory,
    private val formatter: SnsEducationFormatter
) : ProfileEditSelectModuleFragment<Education>(), RxDisposables by RxDisposables.Mixin() {

    /**
     * Lazy, so the bundle is read on first use, which must come after arguments are set;
     * requireArguments throws if there are none.
     */
    private val args by lazy { requireArguments().getParcelableDataExtra<ProfileEditEducationForArgs>() }

    /**
     * The factory ignores modelClass and always builds the education view model from the argument
     * config, so the unchecked cast holds for this owner.
     */
    override val viewModel: ProfileEditEducationViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                viewModelFactory.create(args.config) as T
        }
    }

    override val config: ProfileEditSelectModule<Education>
        get() = args.config

    override fun createFormatter(): ProfileEditSelectAdapter.Formatter<Education> {
        // Calls requireContext on each format, so items can only be formatted while the fragment
        // is attached.
        return ProfileEditSelectAdapter.Formatter { formatter.formatEducation(requireContext(), it) }
    }

    override val triggerName: String?
        get() = args.triggerName

    /**
     * For the edit_profile trigger this returns 0 instead of the base class's choice; every other
     * trigger, null included, goes to the base class.
     */
    override fun descriptionFromTrigger(triggerName: String?): Int = when (triggerName) {
        "edit_profile" -> 0
        else -> super.descriptionFromTrigger(triggerName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the setSeen subscription with the view, since each onViewCreated adds a new one to
        // disposables.
        clearDisposables()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindView {
            iconResId = sns.profile.view.R.drawable.sns_ic_education_80dp
            titleResId = R.string.sns_profile_edit_education_title
            descriptionResId = descriptionFromTrigger(args.triggerName)
        }

        // A null trigger is passed as an empty string, which setSeen treats like any trigger other
        // than startBroadcast. Work runs on io, and failures are swallowed so the screen is not
        // affected.
        disposables += viewModel.setSeen(triggerName ?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, {
                // errors are ignored
            })
    }

    companion object {
        fun instantiate(context: Context, fm: FragmentManager, args: ProfileEditEducationForArgs): ProfileEditEducationModuleFragment {
            return fm.instantiate(
                context,
                ProfileEditEducationModuleFragment::class,
                args.toParcelableDataArgs()
            ) as ProfileEditEducationModuleFragment
        }
    }
}
