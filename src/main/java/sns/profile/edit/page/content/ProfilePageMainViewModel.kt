/*
 * Loads the list of profile-edit pages for the trigger in the page arguments. Pages kept in saved
 * state are emitted first. Because concatArray subscribes to its sources one at a time and
 * firstOrError stops after the first item, the modules provider is only queried when the saved
 * list is empty. The provider's result, or the argument pages when it returns nothing, is written
 * back to saved state. The whole chain runs on the io scheduler, and any error becomes an empty
 * list.
 */
package sns.profile.edit.page.content

import androidx.lifecycle.ViewModel
import com.selvetor.di.viewmodel.savedState
import sns.profile.edit.page.ProfileEditModulesProvider
import sns.profile.edit.page.ProfileEditPageArgs
import sns.profile.edit.page.adapter.ProfileEditPageItem
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

class ProfilePageMainViewModel(
    private val args: ProfileEditPageArgs,
    private val modulesProvider: ProfileEditModulesProvider
) : ViewModel() {

    private var savedPagesState: List<ProfileEditPageItem> by savedState(emptyList())

    /**
     * Pages saved in the VM.
     */
    private val savedPages = Observable
        .fromCallable {
            // Read at subscription time, so each modules() call sees the value stored by the
            // previous one.
            savedPagesState
        }
        .filter {
            it.isNotEmpty()
        }

    /**
     * Getting the pages, preferring the saved ones over the modules provider.
     */
    fun modules(): Single<List<ProfileEditPageItem>> =
        Observable
            .concatArray(
                savedPages,

                modulesProvider
                    .modules(args.triggerName)
                    .map {
                        // if no items, fallback to passed in the arguments
                        it.ifEmpty {
                            args.modules
                        }
                    }
                    .doOnNext {
                        // save items
                        savedPagesState = it
                    }
            )
            .subscribeOn(Schedulers.io())
            // take the 1st result
            .firstOrError()
            // fallback
            .onErrorReturnItem(emptyList())

    interface Factory {
        fun create(args: ProfileEditPageArgs): ProfilePageMainViewModel
    }
}
