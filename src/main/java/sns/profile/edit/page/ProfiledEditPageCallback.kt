/*
 * Defines how pager pages drive their host: they continue or cancel the flow, toggle loading, GDPR
 * text and the close button, and read the nav view and confirm events.
 */
package sns.profile.edit.page

import sns.profile.edit.page.view.ProfileEditNavView
import io.reactivex.Observable

interface ProfiledEditPageCallback {

    interface Provider {
        /**
         * @return the active [ProfiledEditPageCallback]
         */
        fun provideProfiledEditPageCallback(): ProfiledEditPageCallback
    }

    fun flowContinue()

    fun flowCancel()

    /**
     * Access the nav view
     */
    val navView: ProfileEditNavView

    /**
     * Emits on confirm
     */
    val confirm: Observable<Unit>

    fun showLoading(show: Boolean)

    fun showGdprText(show: Boolean)

    fun showCloseButton(show: Boolean)

}
