/*
 * Supplies the fixed, ordered list of reasons that the reason fragment turns into radio buttons. A
 * button's tag is its reason's index in this list. The view model also decides which reason needs
 * typed text and reads the length limit for that text from the server configuration.
 */
package com.belranix.android.account.deactivate.reason

import androidx.lifecycle.ViewModel

import com.belranix.android.connector.serverconfiguration.ServerConfiguration
import com.belranix.android.connector.serverconfiguration.ServerConfigurationConstants
import com.flurv.android.R

import javax.inject.Inject

/**
 * The reasons offered for leaving, each with the key the server knows it by; "other" asks for
 * the user's own words, up to the server's limit.
 */
class DeactivateAccountReasonViewModel @Inject constructor(
    private val serverConfiguration: ServerConfiguration
) : ViewModel() {

    /**
     * The key is what onReasonSelected passes on; the title is a string resource id shown as the
     * button text.
     */
    class Reason(val key: String, val title: Int)

    /**
     * The list order is the on-screen order. The fragment's tags and its index lookup both come
     * from this one list, so they stay consistent if the list is reordered.
     */
    val reasons: List<Reason> = listOf(
        Reason("not_interested", R.string.deactivate_account_reason_not_interested),
        Reason("cannot_find_anyone", R.string.deactivate_account_reason_cannot_find_anyone),
        Reason("too_many_fake_users", R.string.deactivate_account_reason_too_many_fake_users),
        Reason("app_too_buggy", R.string.deactivate_account_reason_app_too_buggy),
        Reason("no_longer_need_app", R.string.deactivate_account_reason_no_longer_need_app),
        Reason(OTHER, R.string.deactivate_account_reason_other)
    )

    /**
     * Read on every access, so the limit comes from the configuration at the moment a dialog
     * opens. 500 is the default handed to getInt.
     */
    val messageCharLimit: Int
        get() = serverConfiguration.getInt(ServerConfigurationConstants.DEACTIVATE_ACCOUNT_USER_MESSAGE_CHAR_LIMIT, DEFAULT_CHAR_LIMIT)

    /**
     * Only the OTHER key needs a message; every other reason reports an empty one.
     */
    fun needsMessage(reason: Reason): Boolean = reason.key == OTHER

    companion object {
        const val OTHER = "other"
        private const val DEFAULT_CHAR_LIMIT = 500
    }
}
