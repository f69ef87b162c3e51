/*
 * Shows the language selection screen on top of the generic select-module fragment. It reads
 * ProfileEditLanguageArgs from its arguments, passes their config and trigger name to the base
 * class, and builds its view model from that config through the injected factory. Each locale is
 * rendered through the locale formatter, and the undefined locale uses a fixed string resource
 * instead. Once the view exists, it sets the icon, title and description, then records the screen
 * as seen. That subscription is held in the mixin's disposables and cleared in onDestroyView.
 */
package sns.profile.edit.page.module.language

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
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.model.Profiles
import io.wondrous.sns.profile.view.utils.SnsLocaleFormatter
import io.wondrous.sns.theme.SnsTheme
import java.util.Locale
import javax.inject.Inject
import sns.androidx.fragment.instantiate
import sns.mixins.RxDisposables
import sns.profile.edit.config.ProfileEditSelectModule
import sns.profile.edit.page.R
import sns.profile.edit.page.module.select.ProfileEditSelectAdapter
import sns.profile.edit.page.module.select.ProfileEditSelectModuleFragment
import sns.profile.edit.page.view.ProfileEditPageView

internal class ProfileEditLanguageModuleFragment @Inject constructor(
    override val snsTheme: SnsTheme?,
    private val viewModelFactory: ProfileEditLanguageViewModel.Factory,
    private val formatter: SnsLocaleFormatter
) : ProfileEditSelectModuleFragment<Locale>(), RxDisposables by RxDisposables.Mixin() {

    companion object {

        /**
         * The args are packed with toParcelableDataArgs so the lazy args property can read them
         * back with getParcelableDataExtra; any other bundle layout would make that read fail.
         */
        fun instantiate(context: Context, fm: FragmentManager, args: ProfileEditLanguageArgs): ProfileEditLanguageModuleFragment {
            return fm.instantiate(context, ProfileEditLanguageModuleFragment::class, args.toParcelableDataArgs())
        }
    }

    /**
     * The view model is scoped to this fragment's own store. The factory reads args, so the
     * fragment's arguments must be set before the view model is first accessed.
     */
    override val viewModel: ProfileEditLanguageViewModel by createViewModelLazy(
        ProfileEditLanguageViewModel::class,
        storeProducer = { viewModelStore },
        factoryProducer = {
            // The view model is built from the module config; the saved state handle is not used
            object : AbstractSavedStateViewModelFactory(this@ProfileEditLanguageModuleFragment, null) {
                /**
                 * The injected factory always returns a ProfileEditLanguageViewModel whatever
                 * modelClass is, so the cast holds only because this lazy requests that class.
                 */
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
                    viewModelFactory.create(args.config) as T
            }
        }
    )

    /**
     * requireArguments throws if the fragment was created without arguments, for example when it
     * was built without instantiate.
     */
    private val args: ProfileEditLanguageArgs by lazy {
        requireArguments().getParcelableDataExtra<ProfileEditLanguageArgs>()
    }

    override val config: ProfileEditSelectModule<Locale>
        get() = args.config

    override val triggerName: String?
        get() = args.triggerName

    override fun createFormatter(): ProfileEditSelectAdapter.Formatter<Locale> {
        return ProfileEditSelectAdapter.Formatter { item -> formatItem(item) }
    }

    /**
     * The undefined locale is matched by equality before formatting; if the formatter returns
     * null, the item shows as an empty string.
     */
    private fun formatItem(item: Locale): CharSequence {
        return if (item == Profiles.LOCALE_UNDEFINED) {
            getString(R.string.sns_profile_edit_prefer_not_to_say)
        } else {
            formatter.formatLocale(requireContext(), item) ?: ""
        }
    }

    /**
     * Clearing after super ends a pending setSeen call together with the view, so it never
     * outlives it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearDisposables()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindView {
            setIconResId(sns.profile.view.R.drawable.sns_ic_languages_80dp)
            setTitleResId(R.string.sns_profile_edit_language_title)
            // Single select passes resource id 0 in place of the multi-select hint.
            if (args.config.isSingleSelect) {
                setDescriptionResId(0)
            } else {
                setDescriptionResId(R.string.sns_profile_edit_select_multi)
            }
        }
        // A null trigger becomes an empty string, which setSeen treats as nothing to record. The
        // write runs on the io scheduler, and both callbacks are empty, so its result and any
        // error are ignored.
        disposables += viewModel.setSeen(triggerName.orEmpty())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, {})
    }
}
