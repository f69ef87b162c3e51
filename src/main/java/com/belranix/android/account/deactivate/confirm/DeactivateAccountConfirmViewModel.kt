package com.belranix.android.account.deactivate.confirm

import androidx.lifecycle.ViewModel

import com.belranix.android.connector.serverconfiguration.ServerConfiguration
import com.belranix.android.connector.serverconfiguration.ServerConfigurationConstants

import javax.inject.Inject

/**
 * The confirmation step: a paused account comes back with the next login; a deleted one is kept
 * for the server's soft-delete interval before it is gone.
 */
class DeactivateAccountConfirmViewModel @Inject constructor(
    private val serverConfiguration: ServerConfiguration
) : ViewModel() {

    val softDeleteIntervalMonths: Int
        get() = serverConfiguration.getInt(ServerConfigurationConstants.DEACTIVATE_ACCOUNT_SOFT_DELETE_INTERVAL_IN_MONTHS, DEFAULT_MONTHS)

    private companion object {
        const val DEFAULT_MONTHS = 6
    }
}
